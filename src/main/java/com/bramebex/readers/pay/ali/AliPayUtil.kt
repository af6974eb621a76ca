/*
 * Checks that the Alipay app is installed, asks the repository for an order's payment parameters,
 * and runs the Alipay SDK payment on a new thread. getPayDetail starts the flow. On a good reply
 * it calls payMethod, whose worker thread posts the SDK result map to mHandler on the main looper.
 * The handler calls the listener's cancelPay for status 6001 or 6002 and payResult for any other
 * status. A network failure or a rejected reply also ends in cancelPay, with 6002 and -1. The
 * context must be an Activity, because payMethod casts it for PayTask.
 */
package com.bramebex.readers.pay.ali

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.ixrevel.http_lib.Data
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.PayResult
import unnamed.Repository
import unnamed.ToastUtil

/**支付宝支付工具类*/
class AliPayUtil(private val context: Context, resultListener: PayResultListener? = null) {

    val TAG = "AliPayUtil"

    /**商品订单id*/
    var orderId: String = ""

    interface PayResultListener {
        /**返回支付结果码*/
        fun payResult(resultCode: String)

        /**取消支付*/
        fun cancelPay(resultCode: String)
    }

    /**
     * This is mutable, so a listener can be set or replaced after construction; each outcome path
     * calls it only when it is non-null.
     */
    var resultListener: PayResultListener? = resultListener

    fun checkAliPayInstall(toast: Boolean = true): Boolean {
        // An activity is resolved for the alipays scheme; a null result means no installed app
        // handles it.
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val hasInstalledAlipayClient = intent.resolveActivity(context.packageManager)
        if (hasInstalledAlipayClient == null) {
            if (toast)
                ToastUtil.show("支付宝未安装")
            return false
        }
        return true
    }

    /**
     * The handler is bound to the main looper, so toasts and listener callbacks run on the UI
     * thread even though payV2 returns on a worker thread.
     */
    private val mHandler = object : Handler(context.mainLooper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // This is an unchecked cast; msg.obj holds the map that payV2 returned.
                    val payResult = PayResult(msg.obj as Map<String?, String?>)

                    payResult.getResult()
                    val resultStatus = payResult.getResultStatus()

                    // Statuses 6001 and 6002 show the SDK memo and go to cancelPay. Every other
                    // status, success included, goes to payResult. A null status is passed on as
                    // an empty string.
                    if (TextUtils.equals(resultStatus, "6001") ||
                        TextUtils.equals(resultStatus, "6002")
                    ) {
                        ToastUtil.show(payResult.getMemo())
                        this@AliPayUtil.resultListener?.cancelPay(resultStatus ?: "")
                    } else
                        this@AliPayUtil.resultListener?.payResult(resultStatus ?: "")
                }
            }
        }
    }

    private val repository: Repository = Repository.getInstance()

    /**
     * The installed check runs first. orderId is stored even when empty, and then an empty id is
     * rejected before any network call.
     */
    fun getPayDetail(orderId: String) {
        if (!checkAliPayInstall())
            return
        this.orderId = orderId
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.show("订单为空")
            return
        }
        repository.createAliPayOrder(orderId).enqueue(object : Callback<Data<AliPayEntity>> {
            override fun onFailure(call: Call<Data<AliPayEntity>>, t: Throwable) {
                // A network failure reports 6002, the same code the SDK path treats as a cancel.
                resultListener?.cancelPay("6002")
                ToastUtil.show("网络异常,请检查网络")
            }

            override fun onResponse(
                call: Call<Data<AliPayEntity>>,
                response: Response<Data<AliPayEntity>>
            ) {
                val data = response.body()
                // The reply needs a body with code 0 and non-null data; otherwise the listener
                // gets cancelPay("-1"). A null payParams is passed to payMethod as an empty
                // string.
                if (data != null && data.code == 0 && data.data != null) { //获取到订单支付信息
                    val data1 = data.data
                    payMethod(data1?.payParams ?: "") //支付宝吊起支付
                } else {
                    resultListener?.cancelPay("-1")
                    ToastUtil.show("获取失败")
                }
            }
        })
    }


    private fun payMethod(content: String) {
        val payRunnable = Runnable {
            // This cast throws ClassCastException if the util was built with a context that is not
            // an Activity.
            val alipay = PayTask(context as Activity)
            alipay.version

            // payV2 blocks until the payment UI finishes, which is why this runs on its own thread
            // and reports back through mHandler.
            val result = alipay.payV2(content, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    companion object {
        /**
         * This is the message id that mHandler matches; it is the only kind sent.
         */
        private const val SDK_PAY_FLAG = 1
    }
}
