/*
 * Wraps WeChat OpenSDK calls: creating the API object, checking that WeChat is installed,
 * launching a mini program, sending a pay request, and sharing a web page or an image. Each send
 * method first passes isInstallWxChat, which also registers wxAppId with the given IWXAPI, so
 * callers build one with createApi and pass it in. Share requests take a transaction string from
 * buildTransaction and a scene from sendScene. goMiniSchemeTeacher instead opens a weixin URI with
 * a plain intent and needs no API object.
 */
package com.bramebex.readers.pay.wx

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import unnamed.ImageUtil
import unnamed.ToastUtil

/**微信支付工具类*/
class WeChatSendUtil {

    /**
     * sendScene maps these values to the SDK's SendMessageToWX.Req scene constants.
     */
    enum class SendSceneType {
        /**分享到微信好友*/
        WxSceneSession,

        /**分享到朋友圈*/
        WxSceneTimeline
    }

    companion object {
        @JvmStatic
        val wxAppId: String = "YOUR_WX_APP_ID"

        private fun buildTransaction(type: String?): String {
            // The transaction is the type plus the current milliseconds; for example, "img" at
            // 1234 ms gives "img1234". A null type gives the milliseconds alone. Two calls with
            // the same type in the same millisecond get equal ids.
            return if (type == null) System.currentTimeMillis().toString()
            else type + System.currentTimeMillis()
        }

        private fun sendScene(type: SendSceneType): Int {
            return when (type) {
                SendSceneType.WxSceneTimeline -> SendMessageToWX.Req.WXSceneTimeline
                SendSceneType.WxSceneSession -> SendMessageToWX.Req.WXSceneSession
            }
        }

        /**创建微信api对象*/
        @JvmStatic
        fun createApi(context: Context): IWXAPI {
            return WXAPIFactory.createWXAPI(context, wxAppId)
        }

        /**打开导购小程序*/
        @JvmStatic
        fun goMiniSchemeTeacher(context: Context): Boolean {
            var result = false
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(
                    "weixin://dl/business/?appid=YOUR_MINI_PROGRAM_APP_ID&path=pages/addFriend/index&env_version=release"
                )
                // startActivity throws when nothing handles the weixin scheme. The catch turns
                // that into a toast and a false return.
                context.startActivity(intent)
                result = true
            } catch (e: Exception) {
                ToastUtil.show("请先安装微信")
            }
            return result
        }

        /**
         * @param toast : 没安装的话, 是否弹出xx没安装
         */
        @JvmStatic
        fun isInstallWxChat(wxApi: IWXAPI?, toast: Boolean = true): Boolean {
            // An empty wxAppId fails here, before the API object is touched.
            if (TextUtils.isEmpty(wxAppId)) {
                if (toast) ToastUtil.show("暂时不支持微信")
                return false
            }
            // This returns true only when wxApi is non-null, WeChat is installed and registerApp
            // succeeds. Every other case falls through to the install toast, shown when toast is
            // true.
            if (wxApi != null) {
                if (wxApi.isWXAppInstalled) {
                    if (wxApi.registerApp(wxAppId))
                        return true
                }
            }
            if (toast) ToastUtil.show("需先安装微信哦")
            return false
        }

        /**
         * 拉起小程序
         */
        @JvmStatic
        fun sendGoMiniProgram(wxApi: IWXAPI?): Boolean {
            // The check runs with its toast on, so a false return has already shown a message to
            // the user.
            if (!isInstallWxChat(wxApi))
                return false
            val req = WXLaunchMiniProgram.Req()
            //跳转到小程序的某一个页面
            req.userName = "YOUR_MINI_PROGRAM_ID" //原始ID
            req.path = "pages/addFriend/index"
            // This opens the release build of the mini program; userName holds its original id.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            if (wxApi != null) {
                wxApi.sendReq(req)
            }
            return true
        }

        /**调用微信支付*/
        fun sendGoPay(wxApi: IWXAPI?) {
            if (!isInstallWxChat(wxApi))
                return
            val req = PayReq()
            req.appId = wxAppId//微信开放平台的appid
            req.partnerId = "商户号"
            req.prepayId = "预支付交易会话标识"
            req.packageValue = "Sign=WXPay"
            req.nonceStr = "随机字符串"
            // The timestamp is sent in whole seconds; for example, 12345 ms becomes "12".
            req.timeStamp = "" + System.currentTimeMillis() / 1000
            req.sign = "支付签名"
            if (wxApi != null) {
                wxApi.sendReq(req)
            }
        }

        @JvmStatic
        fun sendWebUrl(wxApi: IWXAPI?, url: String, icon: Bitmap?) {
            // If WeChat is unavailable the method returns silently after the toast; nothing is
            // sent.
            if (isInstallWxChat(wxApi, true)) {

                val webPage = WXWebpageObject()
                webPage.webpageUrl = url

                val msg = WXMediaMessage(webPage)
                msg.title = "主标题"
                msg.description = "副标题"

                icon?.apply {
                    // The thumbnail is scaled to 150 by 150 before icon is recycled, so the caller
                    // must not use the bitmap after this call.
                    val thumbBmp = Bitmap.createScaledBitmap(this, 150, 150, true)
                    icon.recycle()
                    msg.thumbData = ImageUtil.bitmapToBytes(thumbBmp, true);
                }

                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("webpage")
                req.message = msg
                // Web pages always go to a chat session; only sendWxParent lets the caller choose
                // the scene.
                req.scene = sendScene(SendSceneType.WxSceneSession)
                wxApi?.sendReq(req)

            }
        }

        /**
         * 分享图片
         */
        @JvmStatic
        fun sendWxParent(
            wxApi: IWXAPI?,
            icon: Bitmap,
            wxType: SendSceneType
        ) {
            if (!isInstallWxChat(wxApi, true)) {
                return
            }

            val imgObj = WXImageObject(icon)

            val msg = WXMediaMessage()
            msg.mediaObject = imgObj

            //设置缩略图
            val thumbBmp = Bitmap.createScaledBitmap(icon, 150, 150, true)
            // The caller's bitmap is recycled here, after the image object and the scaled
            // thumbnail have been built from it. The caller must not reuse it.
            icon.recycle()
            msg.thumbData = ImageUtil.bitmapToBytes(thumbBmp, true);

            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("img")
            req.message = msg
            req.scene = sendScene(wxType)
            wxApi?.sendReq(req)
        }

    }
}
