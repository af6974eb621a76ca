/*
 * Exposes methods that JavaScript in a web page can call to start WeChat or Alipay payments, check
 * whether those apps are installed, read login state, play a video, fetch session data, close the
 * page and ask for a phone call. Each call passes the work to a payment helper, the hosting
 * activity or the JsListener the host supplies. The WeChat methods share one API object that is
 * created on first use.
 */
package com.bramebex.readers.ui.web

import android.app.Activity
import android.text.TextUtils
import android.webkit.JavascriptInterface

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.bramebex.readers.pay.ali.AliPayUtil
import com.bramebex.readers.pay.wx.WeChatSendUtil
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import com.bramebex.readers.utils.HashMapJsonUtils

import unnamed.ConfigManager

class CZMMJsBridge(
    val context: Activity,
    val type: Int,
    val jsListener: JsListener,
    val aliResult: AliPayUtil.PayResultListener? = null
) {
    /**
     * This stays null until goWxPay or isInstallWxChat first needs it, and is then reused by both.
     */
    var wxApi:IWXAPI ? = null
    @JavascriptInterface
    fun goWxPay(payJson: String) {
        if (wxApi == null) {
            wxApi = WeChatSendUtil.createApi(context)
        }

        WeChatSendUtil.sendGoPay(wxApi)
    }

    @JavascriptInterface
    fun isInstallWxChat(): Boolean {
        if (wxApi == null) {
            wxApi = WeChatSendUtil.createApi(context)
        }
        return WeChatSendUtil.isInstallWxChat(wxApi, false)
    }

    @JavascriptInterface
    fun goAliPay(payJson: String) {
        // Each call builds a new AliPayUtil; results go to aliResult, which is null when the host
        // supplied none.
        AliPayUtil(context, aliResult)
            .getPayDetail(payJson)
    }

    @JavascriptInterface
    fun isInstallAli(): Boolean {
        return AliPayUtil(context).checkAliPayInstall(false)
    }

    @JavascriptInterface
    fun isLoginUser(): Boolean {
        return jsListener.isLogin()
    }

    @JavascriptInterface
    fun videoPublicize(videoUrl: String): Boolean {

        if (TextUtils.isEmpty(videoUrl)) {
            return false
        }
        // It launches with an empty title and the finish flag set to true, so the player closes
        // itself when the video ends.
        PlayVideoActivity.launch(context,videoUrl,"",true)
        return true
    }

    @JavascriptInterface
    fun initWebPay(): String {

        // Returns a JSON object with the keys webType (this bridge's type), token and accountId,
        // the last two read from ConfigManager at the time of the call.
        val json = HashMapJsonUtils.newInstance()
            .with("webType",type)
            .with("token",ConfigManager.getInstance().getToken())
            .with("accountId", ConfigManager.getInstance().getAccountId())
            .toJsonString()
        return json

    }

    @JavascriptInterface
    fun closeWeb() {
        // Finishing the hosting activity closes the page together with it.
        context.finish()
    }

    @JavascriptInterface
    fun startGoWxMini(): Boolean {
        return WeChatSendUtil.goMiniSchemeTeacher(context)
    }

     @JavascriptInterface
     fun czmmJsCallPhone(phone:String) {
        jsListener.callPhone(phone)
    }


    /**
     * The host implements this to report login state and to place calls for the page.
     */
    interface JsListener {
        fun callPhone(phone:String)
        fun isLogin(): Boolean
    }
}
