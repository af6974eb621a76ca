/*
 * Launch screen that loads loading.svga into an SVGAImageView for one loop, then routes the user.
 * On Android 12+ the system splash stays up while installSplash is true, and an 800 ms task clears
 * it and runs initView; older versions call initView from onCreate. When the animation finishes,
 * startAc shows AgreementDialog until it has been accepted once. goLogo then initializes Umeng,
 * handles a scheme link or opens HomeActivity or LoginActivity, and finishes. A back press sets
 * isBackPressed so onFinished does nothing, and onResume restarts the flow.
 */
package com.bramebex.readers.ui.launch

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.ixrevel.tope_base.scheme.TopeScheme
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.login.LoginActivity
import com.bramebex.readers.widget.AgreementDialog
import com.umeng.analytics.MobclickAgent
import unnamed.ConfigManager
import unnamed.AnalyticsHelper
import unnamed.DelayedTaskExecutor
import unnamed.WindowUtils
import unnamed.DrawerVisibilityGate
import unnamed.LaunchViewModel

@SuppressLint("CustomSplashScreen")
class LogoActivity : ComponentActivity() {
    private lateinit var launchViewModel: LaunchViewModel

    /**
     * Read by the keep-on-screen condition; while this is true, the Android 12+ system splash
     * stays visible.
     */
    private var installSplash = false

    var logo: SVGAImageView?=null

    //是否按过返回键
    private var isBackPressed = false

    private fun goLogo() {
        //初始化友盟
        AnalyticsHelper.initUmeng(application)

        val accountManager = ConfigManager.getInstance()

        val userId = accountManager.userId
        val childrenId = accountManager.childrenId
        // The Umeng profile id joins both ids with an underscore, e.g. userId 12 and childrenId 5
        // give 12_5; sign-in is skipped if either is null.
        if (null != userId && null != childrenId) {
            val profileSignInType = userId + "_" + childrenId
            MobclickAgent.onProfileSignIn(profileSignInType)
        }

        //二维码 从启动app 的情况
        val data = intent.dataString
        // A link starting with scheme_name goes to TopeScheme.goFormOther and returns before
        // normal routing, even if that call throws, in which case the activity is not finished.
        if (data != null) {
            val scheme = getString(R.string.scheme_name)
            if (data.startsWith(scheme)) {
                try {
                    TopeScheme.goFormOther(this, data)
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
        }

        // isHomeDirect() sends the user home without checking login; otherwise LoginActivity opens
        // only when the user is neither logged in nor marked as skipping login.
        if (DrawerVisibilityGate.isHomeDirect()) {
            HomeActivity.launch(this)
        } else {
            // 如果用户未登录且未选择跳过登录，进入登录页面
            if (!accountManager.isLoggedIn && !DataManager.getInstance().isSkipLogin()) {
                LoginActivity.launch(this)
            } else {
                // 用户已登录或选择了跳过登录，进入主页
                HomeActivity.launch(this)
            }
        }
        finish()
    }

    private fun hideBottomUIMenu() {
        // API 30 and above hide the system bars through the insets controller; older versions set
        // the immersive full-screen flags.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = window.decorView.windowInsetsController
            windowInsetsController?.hide(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    private fun initUI() {
        //如果加载的是横屏的layout文件，则适配刘海屏全屏显示
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val lp = window.attributes
            //刘海屏全屏显示FLAG
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowUtils.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES)
            }
            window.attributes = lp
        }
    }

    /**
     * loops = 1 makes onFinished fire after a single play, and pausing and clearing first reset
     * any earlier state of the view.
     */
    private fun initView() {
        isBackPressed = false
        logo = findViewById<SVGAImageView>(R.id.logo)
        logo?.let {
            it.loops = 1
            it.pauseAnimation()
            it.clear()
            Glide.with(this).load("file:///android_asset/svga/loading.svga").into(it)
        }
        logo?.setCallback(object : SVGACallback{
            override fun onFinished() {
                if (isViewBackPressed()) {
                    return
                }
                startAc()
            }
            override fun onPause() {}
            override fun onRepeat() {}
            override fun onStep(frame: Int, percentage: Double) {}
        })
    }

    /**
     * 验证view在activity中是否是返回状态
     * @return
     */
    private fun isViewBackPressed(): Boolean {
        return isBackPressed
    }

    private fun startAc() {
        // Cancel finishes the activity; ok stores the flag so the dialog is not shown again, then
        // continues to goLogo.
        if (!DataManager.getInstance().isAgreement2Shown()) {
            AgreementDialog.show(this, object: AgreementDialog.CallBack() {
                override fun cancel() {
                    super.cancel()
                    finish()
                }

                override fun ok() {
                    DataManager.getInstance().setAgreement2Shown(true)
                    goLogo()
                }
            })
        } else
            goLogo()
    }

    /**
     * Clearing installSplash releases the system splash, and removeCallbacksAndMessages(null)
     * drops every pending task on the shared DelayedTaskExecutor handler, including the 800 ms
     * initView task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        isBackPressed = true
        installSplash = false
        DelayedTaskExecutor.getInstance().getHandler().removeCallbacksAndMessages(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen library
        // requires; the condition holds the splash until the delayed task clears installSplash.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = installSplashScreen()
            installSplash = true
            splashScreen.setKeepOnScreenCondition { installSplash }
            DelayedTaskExecutor.getInstance().postDelayed({
                installSplash = false
                initView()
            },800)
        }
        super.onCreate(savedInstanceState)
        initUI()
        hideBottomUIMenu()

        setContentView(R.layout.activity_logo)

        val factory: ViewModelProvider.AndroidViewModelFactory =
            ViewModelProvider.AndroidViewModelFactory(
                application
            )
        launchViewModel = ViewModelProvider(this, factory).get(
            LaunchViewModel::class.java
        )

        // The results of these two calls are not observed here.
        launchViewModel.queryUserInfo()
        launchViewModel.loadConfig()
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            initView()
        }
    }

    /**
     * After a recorded back press, the flow goes straight to startAc instead of waiting for the
     * animation, and the flag is reset.
     */
    override fun onResume() {
        super.onResume()
        if (isViewBackPressed()){
            startAc()
        }
        isBackPressed = false
    }
}
