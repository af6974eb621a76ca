/*
 * Lets the user pick interests and submit their ids, either from the launch flow or when editing
 * them, as the isVisibility extra decides. onCreate builds both adapters in initView, then
 * initData attaches LaunchViewModel observers and requests update info, the saved selection and
 * the interest list, and initListener wires the clicks. selectList is the shared selection: taps
 * in InterestAdapter add or remove entries, InterestSelectAdapter's delete callback removes them,
 * and each change refreshes the other list and the submit background. On a successful submit,
 * HomeActivity opens after 800 ms and this activity finishes.
 */
package com.bramebex.readers.ui.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.kongzue.dialogx.dialogs.PopTip
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.InterestBean
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.launch.adapter.InterestAdapter
import com.bramebex.readers.ui.launch.adapter.InterestSelectAdapter
import unnamed.DataBindingBase
import unnamed.ContentViewBinder
import unnamed.ThrottledClickListener
import unnamed.DelayedTaskExecutor
import unnamed.DrawableUtils
import unnamed.LaunchViewModel
import unnamed.ToastUtil
import unnamed.UpdateDialogHelper

class InterestActivity : BaseActivity() {
    lateinit var binding: DataBindingBase
    lateinit var launchViewModel: LaunchViewModel

    //标识 是启动页选择 还是修改兴趣
    private var visibility = false

    //选择的兴趣
    private val selectList = mutableListOf<InterestBean>()
    /**
     * Filled in place by the interestData observer; the adapter callback reads interests[pos], so
     * positions reported by InterestAdapter must index this list.
     */
    private val interests: MutableList<InterestBean> = mutableListOf()
    lateinit var interestsAdapter: InterestAdapter

    var selectAdapter: InterestSelectAdapter? = null

    private fun initData() {
        showLoading()

        // Only issueStatus 1 can show a dialog: updateStatus 1 shows it every time, 2 shows it
        // unless the version stored by getVersionHide() equals appVersion, and any other status
        // shows nothing.
        launchViewModel.updateData.observe(this) { bean ->
            bean?.let { data ->
                // 上架状态 为1 才进行更新操作
                if (data.issueStatus == 1) {
                    // 强制更新
                    if (data.updateStatus == 1) {
                        // 更新弹窗
                        showUpdateDialog(data)
                    }

                    // 可忽略的更新
                    if (data.updateStatus == 2) {
                        if (!DataManager.getInstance().getVersionHide().equals(data.appVersion)) {
                            showUpdateDialog(data)
                        }
                    }
                }
            }
        }

        //检测更新
        launchViewModel.updateInfo()

        launchViewModel.interestData.observe(this) { data ->
            hideLoading()
            // A null list shows the empty state and leaves interests unchanged.
            if (data != null) {
                interests.clear()
                interests.addAll(data)
                // This observer and selectData both call updateList with the current selectList,
                // so the check marks end up right whichever load returns first.
                interestsAdapter.updateList(selectList, false)
            } else {
                showEmpty()
            }
        }
        launchViewModel.selectData.observe(this) { data ->
            data?.let {
                // The saved selection replaces selectList outright, dropping any taps made before
                // it arrived.
                selectList.clear()
                selectList.addAll(it)
                selectAdapter?.notifyDataSetChanged()
                interestsAdapter.updateList(selectList, false)
            }
        }
        // 提交
        launchViewModel.submitData.observe(this) { aBoolean: Boolean ->
            hideLoading()
            // A false result only hides loading; the screen stays open with no message.
            if (aBoolean) {
                //跳转主页
                if (visibility) PopTip.show("兴趣更改成功")
                val activity: Activity = this
                DelayedTaskExecutor.getInstance().postDelayed({
                    HomeActivity.launch(activity)
                    activity.finish()
                }, 800)
            }
        }

        launchViewModel.loadSelectedInterests() // 先查询用户已添加的兴趣
        launchViewModel.loadInterests(1, true)
    }

    private fun initListener() {
        binding.E.setOnClickListener {
            // The minimum is enforced here, not by updateStateSubmit, which only changes the
            // background: with 2 selected the tip appears and nothing is sent.
            if (selectList.size < 3) {
                PopTip.show("至少选中3个")
                return@setOnClickListener
            }
            val ids: MutableList<Int> = ArrayList()
            for (i in selectList.indices) {
                ids.add(selectList[i].id.toInt())
            }
            launchViewModel.submitInterests(ids)
            // Loading is hidden again by the submitData observer.
            showLoading()
        }

        binding.z.setOnClickListener(object : ThrottledClickListener() {
            public override fun onClick(v: View?) {
                // Reloads page 1 with false as the second argument only when isClicks(3000)
                // returns true; otherwise a toast asks the user to wait.
                if (isClicks(3000)) {
                    launchViewModel.loadInterests(1, false)
                } else {
                    ToastUtil.showToast("刷新过快，请稍后刷新")
                }
            }
        })
    }

    private fun initView() {
        binding.F.setOnClickListener { v: View? -> finish() }
        //兴趣 列表
        binding.D.layoutManager = GridLayoutManager(this, 4)
        interestsAdapter = InterestAdapter(interests)
        binding.D.adapter = interestsAdapter
        interestsAdapter.setCallback(object : InterestAdapter.Callback {
            // bean.isChecked already holds the state after the tap. If checking would exceed
            // MAX_SELECTION_COUNT, the check is undone and false is returned with selectList
            // unchanged. Unchecking goes only to selectAdapter.removeData(bean.id); this callback
            // does not remove from selectList itself.
            override fun onCallback(pos: Int): Boolean {
                val bean = interests[pos]
                if (bean.isChecked) {
                    if (selectList.size >= InterestSelectAdapter.MAX_SELECTION_COUNT) {
                        bean.isChecked = false
                        PopTip.show("最多选择" + InterestSelectAdapter.MAX_SELECTION_COUNT + " 个")
                        return false
                    }
                }
                if (bean.isChecked) {
                    selectList.add(bean)
                    selectAdapter?.notifyItemInserted(selectList.size - 1)
                } else {
                    selectAdapter?.removeData(bean.id)
                }
                updateStateSubmit()
                return true
            }
        })

        // 选中兴趣
        binding.B.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectAdapter = InterestSelectAdapter(selectList)
        selectAdapter!!.tagDelOnClick = object : InterestSelectAdapter.TagDelOnClick {
            override fun onDel(position: Int) {
                // Removes by position from both the adapter and selectList, then calls updateList
                // with true and recomputes the submit background.
                selectAdapter?.notifyItemRemoved(position)
                selectList.removeAt(position)
                interestsAdapter.updateList(selectList, true)
                updateStateSubmit()
            }
        }
        binding.B.adapter = selectAdapter
    }

    /**
     * 更新 弹窗
     * @param updateBean
     */
    private fun showUpdateDialog(updateBean: UpdateBean) {
        UpdateDialogHelper.show(this, updateBean)
    }

    //更改提交按钮状态
    private fun updateStateSubmit() {
        // At 3 or more selections the first drawable is used; below 3, the second.
        if (selectList.size >= 3) {
            binding.E.background =
                DrawableUtils.getDrawable(this, R.drawable.shape_selected_interests_01)
        } else {
            binding.E.background =
                DrawableUtils.getDrawable(this, R.drawable.shape_selected_interests_02)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_interest)

        //判断兴趣是来自启动页 还是 修改兴趣
        visibility = intent.getBooleanExtra("isVisibility", false)
        if (visibility) {
            binding.F.setVisibility(View.VISIBLE)
            binding.E.text = "保存兴趣"
        } else {
            binding.E.text = "开始阅读"
            binding.F.setVisibility(View.INVISIBLE)
        }

        // AndroidViewModelFactory supplies the Application to LaunchViewModel, which is scoped to
        // this activity.
        val factory: ViewModelProvider.AndroidViewModelFactory =
            ViewModelProvider.AndroidViewModelFactory(getApplication())
        launchViewModel = ViewModelProvider(this, factory).get(
            LaunchViewModel::class.java
        )

        // initView must run before initData, because the observers call interestsAdapter, which is
        // lateinit and throws if not yet assigned.
        initView()
        initData()
        initListener()
    }

    companion object {
        /**
         * The extra key must match the one read in onCreate; true selects the save-interests mode.
         */
        @JvmStatic
        fun launch(context: Context, isVisibility: Boolean) {
            val intent = Intent(context, InterestActivity::class.java)
            intent.putExtra("isVisibility", isVisibility)
            context.startActivity(intent)
        }
    }
}
