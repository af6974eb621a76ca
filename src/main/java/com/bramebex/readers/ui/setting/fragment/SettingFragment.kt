/*
 * Shows the app's settings screen as a vertical list plus a logout footer, and routes each row tap
 * to a screen, a cache clear, a toast or an update check. onViewCreated fills settingsList first,
 * then builds SettingsListAdapter around that same list, then subscribes to the activity-scoped
 * SettingsViewModel. The update-app row calls settingsViewModel.updateInfo(), and the observer in
 * initData shows either an update dialog or the response message. Logout goes through a confirm
 * dialog, clears cached home data and user info, then opens LoginActivity.
 */
package com.bramebex.readers.ui.setting.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.SettingsEntity
import com.bramebex.readers.entity.SettingsType
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.ui.connected.CallPhoneActivity
import com.bramebex.readers.ui.launch.InterestActivity
import com.bramebex.readers.ui.login.LoginActivity
import com.bramebex.readers.ui.setting.SettingsViewModel
import com.bramebex.readers.ui.setting.adapter.SettingsListAdapter
import com.bramebex.readers.ui.web.WebActivity
import unnamed.ConfirmDialogUtil
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.SettingFragmentBinding
import unnamed.ToastUtil
import unnamed.UpdateDialogHelper

private const val ARG_PARAM1 = "param1"

class SettingFragment : Fragment() {
    /**
     * Read back from the fragment arguments in onCreate; stays null when the fragment was built
     * without arguments.
     */
    private var param1: String? = null

    /**
     * Set in onCreateView; every later access uses safe calls, so the list and footer setup is
     * skipped if inflation gave null.
     */
    var binding: SettingFragmentBinding? = null

    var settingsAdapter: SettingsListAdapter? = null

    /**
     * Shared by reference with the adapter, so rows must be added before initAdapter runs and must
     * not be reassigned.
     */
    val settingsList = mutableListOf<SettingsEntity>()

    /**
     * Assigned in onCreateView, which the framework calls before onViewCreated, so initAdapter and
     * initData can use it.
     */
    lateinit var settingsViewModel: SettingsViewModel

    companion object {
        /**
         * Stores param1 in the arguments Bundle so the value is restored together with the
         * fragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            SettingFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContentViewBinder.inflate(inflater, R.layout.fragment_setting, container, false)
        // Scoped to the host activity, so the instance and its LiveData value outlive this
        // fragment's view and are shared with other fragments of the same activity.
        settingsViewModel =
            ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(
            SettingsViewModel::class.java
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // List first, adapter second, observer last: the adapter binds to the already-filled list,
        // and the observer can only trigger a dialog after the UI exists.
        addSettingData()
        initAdapter()
        initListener()
        initData()
    }

    private fun initData() {
        // Bound to viewLifecycleOwner, so the dialog and toast are only shown while this view
        // exists.
        settingsViewModel.updateLiveData.observe(viewLifecycleOwner, Observer {
            // Also catches the null this observer writes at its own end, which would otherwise be
            // handled as a new response.
            it ?: return@Observer
            var isNotice = false
            // Both update states, 1 and 2, open the same dialog; any other issueStatus or
            // updateStatus falls through to the message toast.
            it.data?.let { updateInfo ->
                if (updateInfo.issueStatus == 1) //判断是否有最新版本
                {
                    if (updateInfo.updateStatus == 1) {
                        showUpdateDialog(updateInfo)
                        isNotice = true
                    }
                    if (updateInfo.updateStatus == 2) {
                        showUpdateDialog(updateInfo)
                        isNotice = true
                    }
                }
            }


            // The server message is only toasted when no dialog was shown, e.g. issueStatus 0 with
            // a message gives a toast.
            if (!isNotice && !TextUtils.isEmpty(it.message)) {
                ToastUtil.show(it.message)
            }
            // Handled once: a tab opened again does not get the same answer again.
            settingsViewModel.updateLiveData.value = null
        })
    }

    private fun initListener() {

    }


    //添加设置数据
    private fun addSettingData() {

        // The fragment object can outlive its view, so onViewCreated may run again; clearing keeps
        // the nine rows from being added twice.
        settingsList.clear()

        //修改兴趣
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_interest,
                "修改兴趣", SettingsType.UpdateInterest
            )
        )

        //清理缓存
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_interest,
                "清理缓存", SettingsType.ClearCache
            )
        )

        //应用升级
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_update, "版本更新", SettingsType.UpdateApp,
                settingVersion = "${DeviceUtils.getVersionName(context)}-e3678406",
                openVersion = true
            )
        )

        //用户协议
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_agreement, "用户协议", SettingsType.UserAgreement
            )
        )

        //隐私政策
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_agreement, "隐私政策", SettingsType.onUserPrivacy
            )
        )

        //联系我们
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_call, "联系我们", SettingsType.CallPhone
            )
        )

        //建议与投诉
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_complaints,
                "建议与投诉", SettingsType.Complaints
            )
        )

        //个性化推荐
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_personalize,
                "个性化推荐", SettingsType.OnPersonalize, settingVersion = "", openVersion = true
            )
        )

        //注销账户
        settingsList.add(
            SettingsEntity(
                R.drawable.config_icon_log_off,
                "注销账户", SettingsType.onLogOff
            )
        )
    }

    private fun initAdapter() {
        // Runs before the adapter is attached; if context is null the adapter stays null and the
        // list shows nothing.
        binding?.settingSetRec?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        settingsAdapter = context?.let {
            SettingsListAdapter(it, settingsList)
        }
        //设置adapter尾部
        val headerView = LayoutInflater.from(context).inflate(
            R.layout.setting_recycler_item_foot, binding?.settingSetRec, false
        )
        // The logout button lives in the footer view, so its click handler is wired here rather
        // than in the adapter.
        val button = headerView.findViewById<View>(R.id.setting_out_login)
        settingOutLogin(button)

        // The footer is added after the list rows and receives no SettingsType, so its clicks
        // bypass onSettingClick.
        settingsAdapter?.addFooterView(headerView)
        settingsAdapter?.settingOnClickListener = object : SettingsListAdapter.SettingOnClickListener {
            override fun onSettingClick(type: SettingsType) {
                when (type) {
                    SettingsType.UpdateInterest -> {
                        //启动兴趣修改界面
                        context?.let {
                            InterestActivity.launch(it, true)
                        }
                    }
                    SettingsType.ClearCache -> {
                        DataManager.getInstance().clearHomeCache()
                        ToastUtil.show("缓存已清理")
                    }
                    SettingsType.UserAgreement -> {
                        // The current time is appended as a query value, so each launch requests a
                        // distinct URL.
                        val url = "https://static.reader.example/app/all-agreement.html?t=" + System.currentTimeMillis()
                        context?.let { WebActivity.launch(it, url, true, false) }
                    }
                    SettingsType.onUserPrivacy -> {
                        val url = "https://static.reader.example/app/user-privacy.html?t=" + System.currentTimeMillis()
                        context?.let { WebActivity.launch(it, url, true, false) }
                    }
                    SettingsType.CallPhone -> {
                        context?.let { CallPhoneActivity.launch(it) }
                    }
                    SettingsType.Complaints -> {
                        ToastUtil.show(getString(R.string.dev_tip_function))
                    }
                    SettingsType.UpdateApp -> {
                        // Only starts the request; the result arrives through updateLiveData and
                        // is handled in initData.
                        settingsViewModel.updateInfo()
                    }
                    // Shows the same toast string as the Complaints row; the OnPersonalize row
                    // falls into the empty else branch and does nothing.
                    SettingsType.onLogOff -> {
                        //注销账户
                        ToastUtil.show(getString(R.string.dev_tip_function))
                    }
                    else -> {
                    }
                }
            }
        }
        // Assigned last, so the footer and click listener are in place before the RecyclerView
        // first binds.
        binding?.settingSetRec?.adapter = settingsAdapter
    }

    //退出当前账号
    private fun settingOutLogin(button: View?) {
        button?.setOnClickListener(View.OnClickListener {
            ConfirmDialogUtil.show(context, object : ConfirmDialogUtil.Callback() {
                override fun cancel() {
                }

                // Cached home data is cleared before user info, and the login screen is only
                // launched if the fragment still has a context.
                override fun ok() {
                    context?.let {
                        DataManager.getInstance().clearHomeCache() //退出登录的时候数据清空
                        DataManager.getInstance().clearUserInfo()
                        LoginActivity.launch(it)
                    }
                }
            })
        })
    }


    private fun showUpdateDialog(updateVersion: UpdateBean) {
        // requireActivity throws if the fragment is detached; the observer's lifecycle binding
        // keeps calls within an attached view.
        UpdateDialogHelper.show(requireActivity(), updateVersion)
    }
}
