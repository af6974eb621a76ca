/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass the incoming intent to the IWXAPI,
 * which calls onReq or onResp. Each callback finishes the activity. Before that, onResp shows a
 * toast with the general outcome and the response type. For payment responses, it also shows a
 * payment toast and a dialog with the raw error code.
 */
package com.bramebex.readers.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.WxOrderBean
import com.bramebex.readers.pay.wx.WeChatSendUtil
import com.youth.banner.util.LogUtils
import unnamed.ToastUtil

/**
 * 微信支付回调界面。
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null
    private var datas: WxOrderBean? = null

    companion object{
        @JvmStatic
        fun launch(context: Activity) {
            // The activity starts with no transition animation.
            context.startActivity(Intent(context, WXEntryActivity::class.java))
            context.overridePendingTransition(0, 0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // The api comes from WeChatSendUtil; if it is null, the ?. call skips handleIntent and
       // neither callback runs.
       api = WeChatSendUtil.createApi(this)
        api?.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent just passed to the
        // SDK.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    //微信请求第三方处理
    override fun onReq(baseReq: BaseReq) {
        LogUtils.d("调起微信支付onReq")
        ToastUtil.show("微信向第三方请求")
        finish()
    }

    override fun onResp(baseResp: BaseResp) {
        val builder = AlertDialog.Builder(this)
        Toast.makeText(
            this, when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    "发送成功"
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    "发送取消"
                }
                BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                    "发送拒绝"
                }
                BaseResp.ErrCode.ERR_UNSUPPORT -> {
                    "不支持错误"
                }
                else -> {
                    "发送返回"
                }
            } + ", type=" + baseResp.type, Toast.LENGTH_SHORT
        ).show()
        LogUtils.d("调起微信支付onResp")
        when(baseResp.type){
            ConstantsAPI.COMMAND_PAY_BY_WX->{
                // Codes 0, -1 and -2 give success, failure and cancel toasts; any other code gives
                // a generic error toast.
                when(baseResp.errCode){
                    0 -> Toast.makeText(this,"支付成功！", Toast.LENGTH_LONG).show()
                    -1 -> Toast.makeText(this,"支付失败！", Toast.LENGTH_LONG).show()
                    -2-> Toast.makeText(this,"支付取消！", Toast.LENGTH_LONG).show()
                    else-> Toast.makeText(this,"支付出错！", Toast.LENGTH_LONG).show()
                }
                builder.setTitle("支付结果")
                // The dialog shows the numeric error code itself, not the message from the toast.
                builder.setMessage(baseResp.errCode.toString())
                builder.show()
            }
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM->{
                val launchMiniProResp = baseResp as WXLaunchMiniProgram.Resp
            }
        }
        finish()
    }
}
