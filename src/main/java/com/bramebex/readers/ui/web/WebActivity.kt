/*
 * Shows one web page in a WebView, with a title bar, a loading indicator and back handling set by
 * intent extras. The companion `launch` methods put the URL, bar and title visibility, background,
 * page type and portrait flag into an Intent, and pick the portrait subclass when asked.
 * `onCreate` reads the extras back, binds the views and pads the title bar. It then calls
 * `initWebView` before loading the URL. `initWebView` sets up a JavaScript bridge whose login,
 * dialing and Alipay callbacks act on the activity or run scripts in the page, and sets up clients
 * that update the title and loading state. The back button and system back first walk WebView
 * history, and may then show a dialog on the shop page instead of closing.
 */
package com.bramebex.readers.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.pay.ali.AliPayUtil
import com.bramebex.readers.widget.PersuadeVipDialog
import unnamed.DeviceUtils
import unnamed.LoginUtil
import unnamed.ToastUtil

/**
 * H5页面
 */
open class WebActivity : BaseActivity() {
    /**
     * Read from the intent in `onCreate` before `initWebView`, because the bridge receives its
     * value when it is built; `showKeyBack` also uses it to pick a dialog type.
     */
    var webType: Int? = WebType.default

    //标题栏
    lateinit var h5TitleBar : FrameLayout

    //标题
    lateinit var h5Title : TextView
    //扫一扫返回按钮
    lateinit var h5SweepBack :ImageView
    //返回按钮
    lateinit var h5Back : ImageView

    //进度条等待view
    lateinit var h5loadingProgress : LinearLayout

    /**
     * Created once in `initProgress`, then added to or removed from `h5loadingProgress`; whether
     * the container has a first child tells whether the indicator is showing.
     */
    var loadingProgress: ProgressBar? = null

    //内容页
    lateinit var h5WebView : WebView

    //最外层
    lateinit var webViewAll : RelativeLayout

    //起始页地址
    private var startUrl:String? = null

    //初始化进度条view
    private fun initProgress(){
        loadingProgress = ProgressBar(this)
    }

    //隐藏加载动画
    private fun hideLoadingProgress(){
        if(h5loadingProgress.getChildAt(0) != null){
            h5loadingProgress.removeView(loadingProgress)
        }
    }

    //显示加载动画
    private fun showLoadingProgress(){
        // The empty check stops the same view being added twice, which Android rejects for a view
        // that already has a parent.
        if (h5loadingProgress.getChildAt(0) == null){
            h5loadingProgress.addView(loadingProgress)
        }
    }

    private fun isShoppingMall(url : String?) : Boolean{
        // A plain substring test, so a URL counts if it contains the shop prefix anywhere.
        return url != null && url.contains("https://shop.example")
    }

    /**
     * Returns true when it takes over the back action: shop URL, logged-in user, and a webType of
     * readPay or collegePay. It returns at once, and the dialog appears later, when the page's
     * `guideInfo` result arrives.
     */
    private fun showKeyBack(url : String?) : Boolean{
        if (isShoppingMall(url)){
            if (!LoginUtil.isLogin(this)){
                return false
            }
            val showDialogiType = when (webType) {
                WebType.readPay -> {
                    WebType.readPay
                }
                WebType.collegePay -> {
                    WebType.collegePay
                }
                else -> {
                    0
                }
            }
            // Zero is the "no dialog" case, which covers every other webType.
            if (showDialogiType == 0){
                return false
            }
            val js = "javascript:guideInfo($showDialogiType);"
            // The callback receives the script's return value in its JSON string form, and that
            // value is passed to the dialog unchanged.
            h5WebView.evaluateJavascript(js){ clickType ->
                val dialog = PersuadeVipDialog(this, 2)
                dialog.loadUrl(clickType, showDialogiType)
                dialog.showDialog()
            }
            return true
        }else{
            return false
        }
    }

    fun initWebView(mWebView:WebView){
        // Compatibility mode lets a secure page load some insecure content, such as images.
        mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.blockNetworkImage = false
        mWebView.settings.domStorageEnabled = true
        val jsBridge = CZMMJsBridge(this, webType ?: WebType.default, object : CZMMJsBridge.JsListener{
            override fun callPhone(phone: String) {
                if (!DeviceUtils.canDial(this@WebActivity, packageManager, phone)){
                    ToastUtil.show("该设备不支持电话功能")
                }
            }

            // When `detectLogin` returns true the activity closes and the bridge gets false;
            // otherwise it gets true.
            override fun isLogin(): Boolean {
                if (detectLogin(this@WebActivity)){
                    finish()
                    return false
                }
                return true
            }
        }, object : AliPayUtil.PayResultListener{
            //支付宝支付取消
            override fun cancelPay(resultCode: String) {
                // The result code is put into the script unquoted, so the page reads it as a
                // JavaScript expression; for example, "5" becomes `cancelPay(5)`.
                val js = "javascript:cancelPay(" + resultCode + ");"
                h5WebView.evaluateJavascript(js){}
            }

            //支付结果
            override fun payResult(resultCode: String) {
                val payResultJs = "javascript:getData(" + resultCode + ");"
                h5WebView.evaluateJavascript(payResultJs){}
            }

        })
        // The page reaches the bridge through a global object with this name.
        mWebView.addJavascriptInterface(jsBridge, "CZMMJsBridge")
        mWebView.webChromeClient = object : WebChromeClient() {
            // Runs when the page calls window.close(), so closing the page also closes the
            // activity.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                finish()
            }
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                //显示标题
                h5Title.text = if (TextUtils.isEmpty(title) || view?.url?.contains(title ?: "") == true || title?.matches("^https?.*$".toRegex()) == true) ""
                else title
            }
        }
        //显示加载框
        showLoading()
        //WebViewClient就是帮助WebView处理各种通知、请求事件的。
        mWebView.webViewClient = object : WebViewClient() {
            // Ends the loading state that was started before the clients were set, and reapplies
            // the title rule to the final title.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val title = view?.title
                //隐藏加载框
                hideLoading()
                //显示标题
                h5Title.text = if (TextUtils.isEmpty(title) || view?.url?.contains(title ?: "") == true || title?.matches("^https?.*$".toRegex()) == true) ""
                else title
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                startUrl = url
            }
            //接收错误
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // This overload can also fire for a failed sub-resource, so the indicator may hide
                // before the main page finishes.
                super.onReceivedError(view, request, error)
                //隐藏加载框
                hideLoading()
            }
            // For the start URL, this WebView loads it itself and the call returns true. Other
            // URLs go to the default handling, which lets the WebView load them.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                //请求起始页地址时由当前WebView直接加载
                if(startUrl == request?.url.toString()){
                    view?.loadUrl(request?.url.toString())
                    return true
                }
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Views must be bound before `initWebView` and the listeners, since both use them.
     */
    @SuppressLint("SuspiciousIndentation", "MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        //进度条view初始化
        initProgress()
        h5loadingProgress = this.findViewById(R.id.loading_progress)
        h5WebView = this.findViewById(R.id.h5WebView)
        webViewAll = this.findViewById(R.id.web_all)
        h5Back = this.findViewById(R.id.h5Back)
        h5Title = this.findViewById(R.id.h5Title)
        h5TitleBar = this.findViewById(R.id.h5TitleBar)
        h5SweepBack = this.findViewById(R.id.h5SweepBack)
        h5Title.setOnClickListener {
        }
        //状态栏
        val isPortrait = intent.getBooleanExtra(IntentWebPortrait, false)
        val statusBarHeight = DeviceUtils.getStatusBarHeight(this)
        // In portrait with a status bar, the top padding is the bar height plus 12dp; for example,
        // a 72 px bar plus 36 px gives 108 px.
        if (isPortrait && statusBarHeight != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            h5TitleBar.setPadding(0, (dp2px(12) + statusBarHeight), 0, dp2px(6))
        } else {
            h5TitleBar.setPadding(0, dp2px(12), 0, dp2px(12))
        }
        webType = intent.getIntExtra(IntentWebType, WebType.default)
        h5SweepBack.setOnClickListener {
            finish()
        }
        initWebView(h5WebView)
        // Read once here, so the back button checks the launch URL, while system back checks the
        // page currently shown.
        val url = intent.getStringExtra(IntentUrl)
        h5Back.setOnClickListener {
            if (h5WebView.canGoBack()){
                h5WebView.goBack()
            }else{
                // True means `showKeyBack` took over the action, so the activity stays open.
                if(showKeyBack(url)){
                    return@setOnClickListener
                }
                finish()
            }
        }
        //扫一扫隐藏
        h5SweepBack.visibility = View.GONE
        // -1 means no background; any other value is used as a resource id.
        val webBg = intent.getIntExtra(IntentWebBg, -1)
        if (webBg != -1){
            webViewAll.setBackgroundResource(webBg)
        }
        // A hidden title uses INVISIBLE and keeps its space in the bar, while a hidden bar uses
        // GONE.
        if(intent.getBooleanExtra(IntentShowTitle, false)){
            h5Title.visibility = View.VISIBLE
        }else{
            h5Title.visibility = View.INVISIBLE
        }
        if (intent.getBooleanExtra(IntentShowBar, false)){
            h5TitleBar.visibility = View.VISIBLE
        }else{
            h5TitleBar.visibility = View.GONE
        }
        url?.let {
            h5WebView.loadUrl(url)
        }
    }

    /**
     * Unlike the back button, this passes the WebView's current URL to `showKeyBack`.
     */
    override fun onBackPressed() {
        if (h5WebView.canGoBack()){
            h5WebView.goBack()
        }else{
            if (showKeyBack(h5WebView.url)){

            }else{
                super.onBackPressed()
            }
        }
    }

    /**
     * `launch` writes these extra keys and `onCreate` reads them, so both sides must use the same
     * names.
     */
    companion object {
        @JvmStatic
        val IntentUrl = "Intent_url"
        @JvmStatic
        val IntentShowBar = "Intent_showBar"
        @JvmStatic
        val IntentShowTitle = "Intent_showTitle"
        @JvmStatic
        val IntentWebBg = "Intent_showBg"
        @JvmStatic
        val IntentWebType = "Intent_webType"
        @JvmStatic
        val IntentWebPortrait = "Intent_portrait"

        /**
         * Forwards with showTitle set to true and no background, after rejecting an empty URL with
         * a toast.
         */
        @JvmStatic
        fun launch(context:Context, url:String, showBar:Boolean, isPortrait:Boolean = false, webType:Int = WebType.default){
            if (TextUtils.isEmpty(url)){
                ToastUtil.show("地址错误")
                return
            }
            launch(context, url, showBar, true, -1, isPortrait = isPortrait, webType = webType)
        }

        @JvmStatic
        fun launch(context:Context, url:String, showBar:Boolean, showTitle:Boolean, webBg:Int = -1, isPortrait:Boolean = false, webType:Int = WebType.default){
            if (TextUtils.isEmpty(url)){
                ToastUtil.show("地址错误")
                return
            }
            // The portrait flag picks the subclass and is also stored as an extra, where
            // `onCreate` uses it for padding.
            val intent = if (isPortrait) {
                Intent(context, WebPortraitActivity::class.java)
            } else {
                Intent(context, WebActivity::class.java)
            }
            intent.putExtra(IntentUrl, url)
            intent.putExtra(IntentShowBar, showBar)
            intent.putExtra(IntentShowTitle, showTitle)
            intent.putExtra(IntentWebBg, webBg)
            intent.putExtra(IntentWebType, webType)
            intent.putExtra(IntentWebPortrait, isPortrait)
            context.startActivity(intent)
        }
    }

}
