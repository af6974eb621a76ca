/*
 * Screen for entering a child's profile (name, sex, birthday, grade) in one of two modes: edit,
 * when a UserInfo extra is present, or create, when only an account id is passed. In edit mode the
 * fields are prefilled, saving calls updateChildInfo, and success simply closes the page. In
 * create mode saving calls saveChildInfo, and success opens the home screen. checkInput reads the
 * name text plus the birthday and grade view tags to enable or disable the confirm button; the
 * typing listener and the picker callbacks rerun it. A separate countdown flow switches between
 * the baby and natural panels, and its timer is cancelled in onDestroy.
 */
package com.bramebex.readers.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.UserInfo
import com.bramebex.readers.ui.home.HomeActivity
import java.util.Calendar
import unnamed.ActivityUserSettingBinding
import unnamed.ContentViewBinder
import unnamed.GradeNameUtil
import unnamed.PickerDialogHelper
import unnamed.UserSettingViewModel

/**
 * 用户资料设置页面
 * 功能：个人信息填写、性别选择、生日选择、年级选择
 */
class UserSettingActivity : BaseActivity() {

    /**
     * Assigned in onCreate before initViews runs, and every other method reads it, so nothing may
     * touch it earlier.
     */
    private lateinit var binding: ActivityUserSettingBinding

    private lateinit var userViewModel: UserSettingViewModel

    /**
     * Created only by setBabyVisibility(false), and cancelled in onDestroy so onTick and onFinish
     * stop updating views after the page is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {

        /**
         * Passing an account puts the page in edit mode, because initViews branches on that extra
         * being non-null; onCreate reads it back with getSerializableExtra.
         */
        fun launch(context: Context, account: UserInfo?, accountId: String?) {
            val intent = Intent(context, UserSettingActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("accountId", accountId)
            context.startActivity(intent)
        }

        /**
         * Create mode: the account extra is absent, so account stays null.
         */
        fun launch(context: Context, accountId: String?) {
            val intent = Intent(context, UserSettingActivity::class.java)
            intent.putExtra("accountId", accountId)
            context.startActivity(intent)
        }
    }


    private var account: UserInfo? = null
    private var accountId: String? = null
    /**
     * Set only from the account in edit mode; in create mode it stays null and is sent as null to
     * saveChildInfo.
     */
    private var childrenId: String? = null


    /**
     * 检查输入
     */
    private fun checkInput():Boolean{
        // Trimming every char <= ' ' means a name made only of spaces or control characters counts
        // as empty.
        val name = binding.nameInput.text.toString().trim { it <= ' ' }
        // Reads the view tags rather than the visible text; a tag holding a different type would
        // make these casts throw.
        val birth = binding.birthdayInput.tag as String?
        val grade = binding.gradeInput.tag as Int?
        if (TextUtils.isEmpty(name)){
            binding.confirmButton.isEnabled = false
            return false
        }
        if (TextUtils.isEmpty(birth)){
            binding.confirmButton.isEnabled = false
            return false
        }
        // -1 is what initViews stores when the account has an empty grade id.
        if (grade == null || grade == -1 ){
            binding.confirmButton.isEnabled = false
            return false
        }
        binding.confirmButton.isEnabled = true
        return true
    }



    /**
     * 初始化数据和观察者
     */
    private fun initData() {
        // Create flow: on success go home and close; on failure only the loading indicator is
        // hidden and the page stays open.
        userViewModel.saveResult().observe(this) {
            hideLoading()
            if (it){
                HomeActivity.launch(this)
                finish()
            }
        }

        // Edit flow: on success the page just finishes and returns to whichever screen opened it.
        userViewModel.updateResult.observe(this) {
            hideLoading()
            if (it){
                finish()
            }
        }

    }

    /**
     * 初始化视图和事件监听器
     */
    private fun initViews() {
        binding.progressView.setProgressColor(Color.parseColor("#FAD64F"))



        if (account != null) {
            binding.titleView.text = "编辑宝贝信息"
            binding.backButton.visibility = View.VISIBLE
            binding.confirmButton.setImageResource(R.drawable.user_setting_save)
            childrenId = account!!.childrenId
            // Any value other than "男", including null, checks the female radio.
            if ("男" == account!!.childrenSexStr) {
                binding.maleRadio.isChecked = true
                binding.femaleRadio.isChecked = false
            } else {
                binding.maleRadio.isChecked = false
                binding.femaleRadio.isChecked = true
            }
            binding.nameInput.setText(account?.name)
            // For example "2018-05-01" is shown as "2018/05/01", while the tag keeps the dash form
            // "2018-05-01 00:00:00".
            binding.birthdayInput.setText(account?.childrenBirth?.replace("-","/"))
            binding.gradeInput.setText(GradeNameUtil.gradeName(account?.gradeId))
            binding.birthdayInput.tag = account?.childrenBirth+" 00:00:00"
            try {
                // A non-numeric gradeId makes toInt throw; the catch only builds a string, so the
                // tag is left unchanged.
                binding.gradeInput.tag = if (TextUtils.isEmpty(account!!.gradeId)) -1 else account!!.gradeId!!.toInt()
            } catch (e: Exception) {
                "初始化设置年级错误: $e"
            }
        }

        // Runs once after prefilling, so edit mode can start with the button enabled, while an
        // empty create form starts disabled.
        checkInput()
        binding.backButton.setOnClickListener { finish() }

        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Only the name is rechecked while typing; birthday and grade are rechecked in the
            // picker callbacks.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkInput()
            }

            override fun afterTextChanged(s: Editable) {
            }

        })

        // Leaves for home without saving anything.
        binding.skipButton.setOnClickListener {
            HomeActivity.launch(this)
            finish()
        }
        binding.birthdayInput.setOnClickListener {
            PickerDialogHelper().showDatePicker(this, binding.birthdayInput, "选择生日", Calendar.getInstance()) {
                binding.nameInput.clearFocus()
                checkInput()
            }
        }

        binding.gradeInput.setOnClickListener {
            // In create mode the picker always opens at index 0; this value matters only in edit
            // mode.
            var grade = 0
            // An empty or non-numeric grade id falls back to the first option
            PickerDialogHelper().showOptionPicker(this, binding.gradeInput, "选择年级", if (account == null) 0 else GradeNameUtil.gradeIndex(account?.gradeId?.toIntOrNull()?:grade)) {
                binding.nameInput.clearFocus()
                checkInput()
            }
        }

        // Grade is taken from the displayed text and mapped back through GradeNameUtil.gradeId,
        // unlike checkInput, which reads the tag.
        binding.confirmButton.setOnClickListener {
            val name = binding.nameInput.text.toString().trim { it <= ' ' }
            val birth = binding.birthdayInput.tag as String?
            val grade = binding.gradeInput.text.toString().trim()
            // Only the male radio maps to 1 (as home, the pilot chat and the share card read it);
            // female or nothing checked sends 0.
            val sex = if (binding.genderGroup.checkedRadioButtonId == R.id.male_radio) 1 else 0
            if (account != null) {
                // Edit mode sends the visible birthday text, while create mode sends the tag
                // string.
                val timestamp = binding.birthdayInput.text.toString().trim()
                userViewModel.updateChildInfo(
                    name,
                    timestamp,
                    sex,
                    GradeNameUtil.gradeId(grade)
                )
            } else {
                // The four empty strings fill parameters this page does not collect.
                userViewModel.saveChildInfo(
                    accountId, childrenId, name, sex, birth
                    , "", "", "",  "", GradeNameUtil.gradeId(grade)

                )
            }
            // Shown after the request is dispatched; the observers registered in initData hide it.
            showLoading()
        }
    }

    /**
     * Order matters: binding and extras must exist before initViews branches on account, and
     * initData then registers the result observers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_user_setting)
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        userViewModel = ViewModelProvider(this, factory)[UserSettingViewModel::class.java]
        accountId = intent.getStringExtra("accountId")
        account = intent.getSerializableExtra("account") as UserInfo?
        initViews()
        initData()

    }

    /**
     * true shows the baby group; false shows the natural panel and starts a 4-second timer that
     * ticks each second.
     */
    fun setBabyVisibility(babyStatus: Boolean) {
        if (babyStatus){
            binding.babyGroup.visibility = View.VISIBLE
            binding.naturalPanel.visibility = View.GONE
        }else{
            binding.babyGroup.visibility = View.GONE
            binding.naturalPanel.visibility = View.VISIBLE
            countDownTimer = object : CountDownTimer(4000,1000){
                override fun onTick(millisUntilFinished: Long) {
                    // Dividing by 5000 over a 4000 ms run gives about 0.2 at 4000 ms left, 0.4 at
                    // 3000 ms, 0.6 at 2000 ms and 0.8 at 1000 ms, so the bar starts above zero.
                    val progress = 1f - (millisUntilFinished.toFloat() / 5000)
                    binding.progressView.setProgress(progress)
                }

                // Fills the bar, then swaps the countdown for the title and skip button.
                override fun onFinish() {
                    binding.progressView.setProgress(1f)
                    setNaturalVisibility(true)
                }
            }

            countDownTimer?.start()

        }
    }

    /**
     * true shows the title and skip button and hides the progress bar and countdown label; false
     * does the reverse.
     */
    fun setNaturalVisibility(naturalStatus: Boolean) {
        if (naturalStatus){
            binding.naturalTitle.visibility = View.VISIBLE
            binding.skipButton.visibility = View.VISIBLE
            binding.progressView.visibility = View.GONE
            binding.countdownLabel.visibility = View.GONE
        }else{
            binding.naturalTitle.visibility = View.GONE
            binding.skipButton.visibility = View.GONE
            binding.progressView.visibility = View.VISIBLE
            binding.countdownLabel.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }



}
