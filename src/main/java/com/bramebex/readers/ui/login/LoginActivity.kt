/*
 * Runs a login screen where the user signs in with a phone number and an SMS code. onCreate binds
 * the layout and gets a UserViewModel, then wires the LiveData observers and after that the view
 * listeners. User actions go out through sendCode, login, queryUserInfo or updateInfo, and results
 * come back through the observers, which hide the loading state and move on to HomeActivity or
 * UserSettingActivity. A 60-second CountDownTimer locks binding.G between code requests. When the
 * screen is launched with a nonzero ACCOUNT_EXPIRED_CODE extra, it clears cached user info and
 * shows a notice dialog chosen by that code.
 */
package com.bramebex.readers.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.kongzue.dialogx.dialogs.CustomDialog
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.login.location.LocationActivity
import com.bramebex.readers.ui.login.location.entity.CountryEntity
import com.bramebex.readers.utils.H5URLSpan
import unnamed.ConfigManager
import unnamed.ActivityLoginBinding
import unnamed.AppLogger
import unnamed.ContentViewBinder
import unnamed.DialogUtils
import unnamed.LoadingDialog
import unnamed.DeviceUtils
import unnamed.ToastUtil
import unnamed.UserViewModel
import java.io.File

class LoginActivity : BaseActivity() {
    /**
     * Counts down 60 seconds in 1-second ticks. It is started by the code request and stopped by
     * cancelTimer, which runs after a failed send, on phone edits and in onDestroy.
     */
    var timer: CountDownTimer = object : CountDownTimer(60 * 1000.toLong(), 1000.toLong()) {

        // Disables binding.G and shows whole seconds left. For example, 59500 ms becomes 59
        // through integer division before it is formatted into R.string.login_getcode_time.
        override fun onTick(millisUntilFinished: Long) {
            binding.G.isEnabled = false
            binding.G.text = String.format(
                    resources.getString(R.string.login_getcode_time),
                    millisUntilFinished / 1000)
        }

        override fun onFinish() {
            binding.G.isEnabled = true
            binding.G.text = "获取验证码"
            cancelTimer()
        }
    }

    private lateinit var binding: ActivityLoginBinding

    private var dialog: LoadingDialog? = null

    private var accountId: String? = null

    /**
     * Holds the ACCOUNT_EXPIRED_CODE extra read in onCreate. A value of 0 means no notice is
     * shown, and loginOutRunnable reads it when it runs.
     */
    private var code = 0

    /**
     * Holds the country whose mobilePrefix is sent with sendCode and login.
     * setDefaultCountriesCode sets it before any click listener can fire, and a result from
     * LocationActivity replaces it.
     */
    private var selCountryEntity: CountryEntity? = null


    var loginOutDialog: CustomDialog? = null

    private var debugNum = 0

    private lateinit var userViewModel: UserViewModel

    /**
     * Stops the countdown and restores binding.G to its enabled idle text. It is safe to call when
     * the timer is not running.
     */
    private fun cancelTimer() {
        timer.cancel()
        binding.G.isEnabled = true
        binding.G.text = "获取验证码"
    }

    /**
     * Returns true only when both fields are non-empty after trimming. The predicate strips spaces
     * and control characters, so "  " counts as empty.
     */
    private fun checkText(): Boolean {
        val phone = binding.F.text.toString().trim { it <= ' ' }
        val code = binding.E.text.toString().trim { it <= ' ' }
        return !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))

    }

    /**
     * Applies the same rule as checkText to enable binding.I. Both TextWatchers call it on every
     * edit.
     */
    private fun textChange() {
        val phone = binding.F.text.toString().trim { it <= ' ' }
        val code = binding.E.text.toString().trim { it <= ' ' }
        binding.I.isEnabled = !(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))
    }

    private fun initViews() {
        val appInfo = packageManager.getApplicationInfo(packageName, 0)
        val apkPath = File(appInfo.sourceDir)

        // 协议文字：每个协议名既可点击跳转，又着色显示
        val builder = SpannableStringBuilder()
        // Spans from the length before the append to the length after, so each link and its colour
        // cover only the newly appended name and not the joining text.
        fun appendLink(text: String, url: String) {
            val start = builder.length
            builder.append(text)
            builder.setSpan(H5URLSpan(url), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            builder.setSpan(ForegroundColorSpan(Color.parseColor("#2078CE")), start, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        builder.append("我已阅读并同意")
        appendLink("《用户服务协议》", getString(R.string.user_service))
        builder.append("、")
        appendLink("《用户隐私政策》", getString(R.string.privacy_policy))
        builder.append("及")
        appendLink("《儿童隐私政策》", getString(R.string.privacy_policy_child))
        binding.C.text = SpannedString(builder)
        // Without LinkMovementMethod the TextView ignores taps on the H5URLSpan links.
        binding.C.movementMethod = LinkMovementMethod.getInstance()

        setDefaultCountriesCode()

        // Checks the country text first, then the phone. It starts the timer right away, without
        // waiting for the send result, and codeSentLiveData cancels it if the send fails.
        binding.G.setOnClickListener {
            val countryCode = binding.A.text.toString()
            val phone = binding.F.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(countryCode)) {
                ToastUtil.show("请选择国家/地区")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.show("请输入手机号")
                return@setOnClickListener
            }
            showLoading()
            val phoneCode = binding.F.text.toString().trim { it <= ' ' }
            userViewModel.sendCode(phoneCode, selCountryEntity!!.mobilePrefix)
            timer.start()
        }
        // Login needs binding.B to be checked. If it is checked but either field is blank, nothing
        // happens and no toast is shown.
        binding.I.setOnClickListener {
            if (binding.B.isChecked) {
                if (checkText()) {
                    showLoading()
                    val phone = binding.F.text.toString().trim { it <= ' ' }
                    val code = binding.E.text.toString().trim { it <= ' ' }
                    userViewModel.login(phone, code, selCountryEntity?.mobilePrefix)

                }
            } else {
                ToastUtil.show("请先阅读并同意协议")
            }

        }

        // Registered from initViews during onCreate, which is before the activity starts, as
        // registerForActivityResult requires. Only a RESULT_OK with data replaces the selected
        // country. If mobilePrefix is null, the label shows just "+".
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val name = data.getStringExtra(LocationActivity.countryIntentStr)
                    val code = data.getStringExtra(LocationActivity.countryIntentMobile)
                    val pinyin = data.getStringExtra(LocationActivity.countryIntentPinYin)
                    selCountryEntity = CountryEntity(code, name, pinyin, 0)
                    binding.A.text = "+" + (selCountryEntity?.mobilePrefix ?: "")
                }
            }
        }

        binding.A.setOnClickListener {
            LocationActivity.launch(this, launcher)
        }
        // Editing the phone number resets the countdown, so a new code can be requested for the
        // new number at once.
        binding.F.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textChange()
                cancelTimer()
                binding.G.isEnabled = true
                binding.G.text = "获取验证码"
            }

            override fun afterTextChanged(s: Editable) {}
        })
        binding.E.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                textChange()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Marks login as skipped in DataManager, opens the home screen and closes this one.
        binding.H.setOnClickListener {
            DataManager.getInstance().setSkipLogin()
            HomeActivity.launch(this)
            finish()
        }
    }

    /**
     * Called before initViews, so the observers exist before any request can be sent. Each result
     * path calls hideLoading to end the showLoading from the click handlers.
     */
    private fun observeData() {
        userViewModel.codeSentLiveData.observe(this) {
            hideLoading()
            if (it) {
                ToastUtil.show("发送成功");
            } else {
                cancelTimer()
            }
        }
        // Any non-null account leads to HomeActivity and closes this screen.
        userViewModel.accountLiveData.observe(this) {
            hideLoading()
            if (it != null) {
                HomeActivity.launch(this)
                finish()
            }
        }
        // After a successful login, an empty childrenId sends the user to UserSettingActivity.
        // Otherwise this branch only calls queryUserInfo and does not navigate.
        userViewModel.loginStateLiveData.observe(this) {
            hideLoading()
            if (it) {
                if (TextUtils.isEmpty(ConfigManager.getInstance().childrenId)) {
                    UserSettingActivity.launch(this, ConfigManager.getInstance().accountId)
                    finish()
                } else {
                    userViewModel.queryUserInfo()
                }
            }
        }
        userViewModel.updateLiveData.observe(this) {
            // Only an update whose issueStatus equals 1 opens the dialog. A null value or any
            // other status is ignored.
            if (it != null && it.issueStatus == 1) {
                showUpdateDialog(it)
            }
        }
    }

    private fun showUpdateDialog(updateBean: UpdateBean) {
    }

    private fun setDefaultCountriesCode() {
        binding.A.text = "+86"
        selCountryEntity = CountryEntity("86", "中国大陆", "C", 0)
    }

    /**
     * Chooses the dialog's title, message and button text from code at the time the runnable runs.
     * Unknown codes give an empty title and message with the "我知道了" button.
     */
    val loginOutRunnable = Runnable {
        val title: String
        val message: String
        val sureStr: String
        when (code) {
            401 -> {
                title = "登录过期"
                message = "登录已过期，请重新登录"
                sureStr = "我知道了"
            }

            455 -> {
                title = "体验账户到期提醒"
                message = "您的体验账号已到期，可续费后，继续使用"
                sureStr = "我知道了"
            }

            456 -> {
                title = "账户停用提醒"
                message = "您的账号已被停用，请知悉～"
                sureStr = "我知道了"
            }

            403 -> {
                title = "账号异常提醒"
                message = "您的账号在另一台设备登录，您被迫下线。"
                sureStr = "重新登录"
            }

            457 -> {
                title = "账号异常提醒"
                message = "该手机号未开通账号。"
                sureStr = "重新登录"
            }

            459 -> {
                title = "账号异常提醒"
                message = "您未开通账号。"
                sureStr = "重新登录"
            }

            else -> {
                message = ""
                sureStr = "我知道了"
                title = message
            }
        }

        // Skips the dialog if one is already showing, so repeated posts don't stack dialogs.
        if (loginOutDialog != null && loginOutDialog!!.isShow) return@Runnable

        loginOutDialog = DialogUtils.showConfirmDialog(this, title, message, sureStr)
        AppLogger.log(TAG, "code:$code")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sets binding and userViewModel first, because observeData and initViews both use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_login)
        userViewModel = ViewModelProvider(this,
                ViewModelProvider.AndroidViewModelFactory(application)).get(UserViewModel::class.java)
        AppLogger.log(TAG, "onCreate")
        code = intent.getIntExtra("ACCOUNT_EXPIRED_CODE", 0)
        observeData()
        initViews()
        DeviceUtils.setLightStatusBar(this, false)

        // A nonzero code clears cached user info first. The notice is then posted 100 ms later on
        // binding.I's message queue instead of being shown at once.
        if (code != 0) {
            //登录本地需要提醒问题的时候需要清除
            clearUserInfoCache()
            binding.I.postDelayed(loginOutRunnable, 100)
        }
    }

    /**
     * Cancels the timer so that no onTick or onFinish touches binding after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CountryEntity.destroy()
        cancelTimer()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppLogger.log(TAG, "onNewIntent")
    }

    override fun onPause() {
        super.onPause()
        isShowLogin = false
    }

    /**
     * On every resume this sets isShowLogin, clears ConfigManager and resets debugNum. It requests
     * update info unless dialog is showing.
     */
    override fun onResume() {
        super.onResume()
        isShowLogin = true
        ConfigManager.getInstance().clear()
        AppLogger.log(TAG, "onResume")
        if (dialog == null || !dialog!!.isShowing) {
            userViewModel.updateInfo()
        }
        debugNum = 0
    }

    companion object {

        @JvmStatic
        var isShowLogin = false

        /**
         * 跳转登录页
         */
        @JvmStatic
        fun launch(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }

        /**
         * 跳转登录页
         */
        @JvmStatic
        fun launch(context: Context, code: Int) {
            // The code passed here becomes the ACCOUNT_EXPIRED_CODE extra. onCreate reads it, and
            // any nonzero value triggers the notice flow.
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("ACCOUNT_EXPIRED_CODE", code)
            context.startActivity(intent)
        }

        private fun clearUserInfoCache() {
            DataManager.getInstance().clearUserInfo()
        }
    }
}
