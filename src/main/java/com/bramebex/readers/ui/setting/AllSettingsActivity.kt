/*
 * Shows a settings screen with three tabs that swap fragments into one container, plus a profile
 * panel filled from a view model's user info. onCreate builds the tabs and fragments first, then
 * the age adapter and click listeners, and only then registers observers and requests data, so the
 * observers exist before any result comes back. Each user-info result redraws the profile text,
 * refreshes the age list shared with the age dialog, and stores a UserInfo copy for the profile
 * button. A successful age submit stores the new grade id, sends a refresh broadcast and closes
 * the screen, while onRestart asks for user info again.
 */
package com.bramebex.readers.ui.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.kongzue.dialogx.dialogs.CustomDialog
import com.bramebex.readers.R
import com.bramebex.readers.adapter.HomeSelectAgeAdapter
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.base.UserInfo
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.entity.UserInfoEntity
import com.bramebex.readers.ui.home.UpdateAgeDialogUtil
import com.bramebex.readers.ui.launch.InterestActivity
import com.bramebex.readers.ui.login.UserSettingActivity
import com.bramebex.readers.ui.peas.PeasDetailActivity
import com.bramebex.readers.ui.setting.fragment.RecordFragment
import com.bramebex.readers.ui.setting.fragment.RightsFragment
import com.bramebex.readers.ui.setting.fragment.SettingFragment
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.ui.web.WebUrlLauncher
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import com.bramebex.readers.widget.SelectAgeDialog

import unnamed.ConfigManager
import unnamed.ContentViewBinder
import unnamed.GradeNameUtil
import unnamed.ToastUtil
import unnamed.UserSettingsBinding

class AllSettingsActivity : BaseActivity() {

    /**
     * Stays null until the first non-null user-info result, so the profile button does nothing
     * before then.
     */
    private var userInfo: UserInfo? = null
    lateinit var binding: UserSettingsBinding

    private lateinit var viewModel: SettingsViewModel
    /**
     * Index i holds the fragment for tab position i; initTab fills it once and selectFragment
     * reads it by position.
     */
    private var tabFragment = mutableListOf<Fragment>()
    /**
     * Holds the last dialog returned by showAgePopDialog so the adapter callback can close it
     * after a choice.
     */
    private var agePopupWindow: CustomDialog? = null

    private var selectAgeAdapter: HomeSelectAgeAdapter? = null
    /**
     * The adapter is built over this list and updateAgeData receives it too, so it is filled in
     * place; the age button refuses to open the dialog while it is empty.
     */
    private var selectAgeDataList: MutableList<AccountInfoBean.GradeListDTO> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_user_settings)
        val application = application
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory)[SettingsViewModel::class.java]
        // initAgeAdapter must run before initData, because updateAge hands selectAgeAdapter to
        // UpdateAgeDialogUtil once results arrive.
        initTab()
        initView()
        initAgeAdapter()
        initListener()
        initData()
    }

    override fun onRestart() {
        super.onRestart()
        // Fetches user info again when the user returns from a screen opened here, such as the
        // profile or interest screens.
        viewModel.getUserInfoData()
    }

    //选项卡的增加
    private fun addTab(list: List<TabLayout.Tab>, select: Int) {
        // Only the tab whose index equals select is added as selected; with select 0 the first tab
        // is selected and the other two are not.
        list.forEachIndexed { index, tab ->
            if (index == select) {
                binding.userSettingTab.addTab(tab, index, true)
            } else {
                binding.userSettingTab.addTab(tab, index)
            }
        }
    }

    private fun createTab(title: String, isSelected: Boolean): TabLayout.Tab {
        val tab = binding.userSettingTab.newTab()
        // Each call inflates a fresh item layout and uses its TextView as the custom view; because
        // that TextView carries the tab_text id, findViewById on it in selectedTab returns the
        // view itself.
        val tabTextView = getTabView().findViewById<TextView>(R.id.tab_text)
        tabTextView.text = title
        if (isSelected) {
            tabTextView.setTextColor(Color.WHITE)
        } else {
            // This unselected colour must match the one in selectedTab, or a tab's colour changes
            // after its first toggle.
            tabTextView.setTextColor(Color.parseColor("#C98300"))
        }
        tab.customView = tabTextView
        return tab
    } //提供自定义的布局添加Tab

    private fun getTabView(): View {
        return LayoutInflater.from(this).inflate(R.layout.user_setting_tab_item, null, false)
    }

    private fun initAgeAdapter() {
        selectAgeAdapter = HomeSelectAgeAdapter(this, selectAgeDataList)
        selectAgeAdapter!!.homeAgeSelectOnClick = object : HomeSelectAgeAdapter.HomeAgeSelectOnClick {
            // Tapping the already selected age only closes the dialog; for example, tapping
            // position 2 while 2 is selected submits nothing.
            override fun select(position: Int, oldSelectPos: Int) {
                if (position == oldSelectPos) {
                    agePopupWindow?.dismiss()
                    return
                }

                val gradeChinese = true
                UpdateAgeDialogUtil.setSelectedAge(selectAgeDataList, selectAgeAdapter, gradeChinese, binding.settingContent.ageRecyclerView, position, oldSelectPos)
                val gradeBean = selectAgeDataList[position]
                viewModel.submitAge(gradeBean.id)
                agePopupWindow?.dismiss()
            }
        }
    }

    private fun initData() {
        // Observers follow this activity's lifecycle, and null values are ignored.
        viewModel.userInfoLiveData.observe(this) {
            if (it != null) {
                updateInfo(it)
                updateAge(it.gradeList, it.accountGradeId)
                // The copy takes childrenId from ConfigManager, not from the response entity.
                userInfo = updateUserInfo(it)
            }
        }
        // Any non-null submit result triggers sendHomeRefresh, which also finishes the activity;
        // the stored grade id changes only when the result carries a non-empty one.
        viewModel.submitLiveData.observe(this) {
            if (it != null) {
                if (!TextUtils.isEmpty(it.accountGradeId)) {
                    DataManager.getInstance().selectAgeId = it.accountGradeId
                }
                sendHomeRefresh()
            }
        }
        // The request is sent after both observers are registered.
        viewModel.getUserInfoData()
    }

    private fun initListener() {
        binding.backButton.setOnClickListener { finish() }

        binding.teacherButton.setOnClickListener {
            WebActivity.launch(this, WebUrlLauncher.add_Teacher, true, showTitle = false, webBg = R.color.purchase_color)
        }

        binding.settingContent.ageButton.setOnClickListener {
            // The list stays empty until updateAge has received a non-empty grade list.
            if (selectAgeDataList.isEmpty()) {
                ToastUtil.show("未获取到数据")
                return@setOnClickListener
            }
            showAgePopDialog()
        }

        binding.settingContent.userInfoButton.setOnClickListener {
            userInfo?.let { it1 ->
                UserSettingActivity.launch(this, it1, ConfigManager.getInstance().accountId)
            }
        }

        binding.settingContent.purchaseButton.setOnClickListener {
            // When detectLogin returns true, the click stops here and the purchase dialog is not
            // opened.
            if (detectLogin(this)) return@setOnClickListener
            PurchaseBenefitsDialog.goPeas(this)
        }

        binding.settingContent.exchangeButton.setOnClickListener {
            WebActivity.launch(this, WebUrlLauncher.go_Exchange, true, showTitle = true, webBg = R.color.exchange_color)

        }

        binding.settingContent.peasDetailButton.setOnClickListener {
            PeasDetailActivity.launch(this)
        }
    }

    private fun initTab() {
        val tab1 = createTab("战绩", true)
        val tab2 = createTab("权益", false)
        val tab3 = createTab("设置", false)

        val tabList = mutableListOf<TabLayout.Tab>()
        tabList.add(tab1)
        // Tabs and fragments are added in the same order, which keeps tab positions and fragment
        // indexes aligned.
        tabFragment.add(RecordFragment.newInstance())
        tabList.add(tab2)
        tabFragment.add(RightsFragment.newInstance())
        tabList.add(tab3)
        tabFragment.add(SettingFragment.newInstance(""))

        // Index 0 matches the tab created as selected and the fragment committed just below.
        addTab(tabList, 0)

        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.userFragment, tabFragment[0])
        ft.commit()

        // The listener is attached after the tabs are added, so the initial selection does not
        // start a second fragment transaction.
        binding.userSettingTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTab(tab?.customView, true)
                selectFragment(tab?.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                selectedTab(tab?.customView, false)
            }

            // Reselecting the current tab leaves the shown fragment unchanged.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun initView() {
    }

    /**
     * A null position or any value outside 0 to 2 changes nothing; the same fragment instances
     * from tabFragment are reused on every switch.
     */
    private fun selectFragment(position: Int?, checked: Boolean) {
        if (position == 0) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.userFragment, tabFragment[0])
            ft.commit()
        }
        if (position == 1) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.userFragment, tabFragment[1])
            ft.commit()
        }
        if (position == 2) {
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.userFragment, tabFragment[2])
            ft.commit()
        }
    }

    private fun selectedTab(customView: View?, checked: Boolean) {
        customView?.apply {
            val tabTextView = findViewById<TextView>(R.id.tab_text)
            if (checked) {
                tabTextView.setTextColor(Color.WHITE)
            } else {
                tabTextView.setTextColor(Color.parseColor("#C98300"))
            }
        }
    }

    private fun sendHomeRefresh() {
        val intent = Intent()
        // Receivers registered for this action get the UpdateNetData flag; the screen closes right
        // after sending.
        intent.action = "readersAllBroadcast"
        intent.putExtra("UpdateNetData", true)
        sendBroadcast(intent)
        finish()
    }

    private fun showAgePopDialog() {
        // The dialog shows the shared selectAgeAdapter, so choosing an age runs the callback set
        // in initAgeAdapter.
        agePopupWindow = SelectAgeDialog.showAgeDialog(this, selectAgeAdapter, true, false, object : SelectAgeDialog.CallBack() {
            override fun interest() {
                if (detectLogin(this@AllSettingsActivity)) return
                InterestActivity.launch(this@AllSettingsActivity, true)
            }
        })
    }

    private fun updateAge(gradeList: List<AccountInfoBean.GradeListDTO>?, gradeId: String?) {
        // A null or empty list keeps the previously shown ages.
        if (gradeList == null || gradeList.isEmpty()) return
        UpdateAgeDialogUtil.updateAgeData(selectAgeDataList, gradeList, true, binding.settingContent.ageRecyclerView, selectAgeAdapter, gradeId)
    }

    private fun updateInfo(userInfo: UserInfoEntity) {
        // Any sex string other than the two listed, including null, shows the empty drawable.
        val gradeImage = when (userInfo.childrenSexStr) {
            "男" -> R.drawable.boy
            "女" -> R.drawable.girl
            else -> R.drawable.empty
        }
        binding.settingContent.avatarImage.setImageResource(gradeImage)
        binding.settingContent.nameText.text = userInfo.name
        // A rewards value of -1 shows a dash placeholder; any other value is printed as is.
        binding.settingContent.rewardsText.text = if (userInfo.rewards != null && userInfo.rewards == -1) "--" else "${userInfo.rewards}"

        binding.settingContent.nicknameText.text = "昵称：" + userInfo.name
        binding.settingContent.sexText.text = "性别：" + userInfo.childrenSexStr
        binding.settingContent.birthText.text = "生日：" + userInfo.childrenBirth
        // An empty or null grade id shows a placeholder; otherwise GradeNameUtil turns the id into
        // a name.
        binding.settingContent.gradeText.text = "年级：" + if (TextUtils.isEmpty(userInfo.gradeId)) "---" else GradeNameUtil.getGradeName(userInfo.gradeId)
    }

    private fun updateUserInfo(userInfoEntity: UserInfoEntity): UserInfo {
        // Only these five fields are set, so any other UserInfo field keeps its default value.
        val userInfo = UserInfo()
        userInfo.childrenSexStr = userInfoEntity.childrenSexStr
        userInfo.name = userInfoEntity.name
        userInfo.gradeId = userInfoEntity.gradeId
        userInfo.childrenId = ConfigManager.getInstance().childrenId
        userInfo.childrenBirth = userInfoEntity.childrenBirth
        return userInfo
    }

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            // When detectLogin returns true, the activity is not started.
            if (detectLogin(context)) return
            val intent = Intent(context, AllSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
