/*
 * Shows a non-cancelable DialogX custom dialog asking the user to accept the service agreement and
 * privacy policies. The body is built in a SpannableStringBuilder, where each document title gets
 * an H5URLSpan made from a string resource plus a colour span, and LinkMovementMethod makes those
 * ranges tappable. DrawerVisibilityGate.isSimpleAgreement chooses between two titles and three,
 * and the child privacy policy is added only in the full form. Each button dismisses the dialog
 * before calling the matching CallBack method, whose defaults do nothing.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import com.bramebex.readers.utils.H5URLSpan
import unnamed.DeviceUtils
import unnamed.DrawableUtils
import unnamed.DrawerVisibilityGate

object AgreementDialog {

    private const val USER_AGREEMENT = "《用户服务协议》"
    private const val PRIVACY_POLICY = "《用户隐私政策》"
    private const val PRIVACY_POLICY_CHILD = "《儿童隐私政策》"


    fun show(context: Context, callBack: CallBack?) {
        DeviceUtils.setLightStatusBar(context, true)
        CustomDialog.build()
            .setMaskColor(DrawableUtils.getColor(context, R.color.dialogMask))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_agreement) {
                override fun onBind(dialog: CustomDialog, v: View) {
                    val tv = v.findViewById<TextView>(R.id.et_content)
                    // LinkMovementMethod is what routes taps in the TextView to the clickable
                    // spans added below; without it they would only be drawn.
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    //构建一个SpannableString  可直接textView#setText
                    val sb = SpannableStringBuilder()
                    sb.append("亲爱的用户，感谢您信任并使用成长秘密！请您务必仔细阅读，充分理解")
                    //第一段开始结束位置
                    var sl = sb.length
                    //设置跳转、颜色
                    var mySpan: ForegroundColorSpan =
                        ForegroundColorSpan(Color.parseColor("#FFC038"))
                    var clickSpan: H5URLSpan = H5URLSpan(context.getString(R.string.user_service))
                    // sl and el both equal the current length here, so the click and colour spans
                    // cover exactly the title appended next; the 32-character prefix puts 《用户服务协议》
                    // at 32 to 40.
                    var el = sb.length
                    sb.append(USER_AGREEMENT)
                    // SPAN_INCLUSIVE_EXCLUSIVE keeps text appended at the end, such as the
                    // separator that follows, outside the span.
                    sb.setSpan(clickSpan, el, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(mySpan, sl, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    //第二段
                    if (DrawerVisibilityGate.isSimpleAgreement()) {
                        sb.append("及")
                    } else {
                        sb.append("、")
                    }
                    // Each range needs a new span object, because setting a span instance that is
                    // already attached moves it instead of adding a second copy.
                    mySpan = ForegroundColorSpan(Color.parseColor("#FFC038"))
                    sl = sb.length
                    clickSpan = H5URLSpan(context.getString(R.string.privacy_policy))
                    el = sb.length
                    sb.append(PRIVACY_POLICY)
                    sb.setSpan(clickSpan, el, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    sb.setSpan(mySpan, sl, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    if (!DrawerVisibilityGate.isSimpleAgreement()) {
                        sb.append("及")
                        //第三段
                        mySpan = ForegroundColorSpan(Color.parseColor("#FFC038"))
                        sl = sb.length
                        clickSpan = H5URLSpan(context.getString(R.string.privacy_policy_child))
                        el = sb.length
                        sb.append(PRIVACY_POLICY_CHILD)
                        sb.setSpan(clickSpan, el, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        sb.setSpan(mySpan, sl, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    sb.append("，如您同意上述文件的全部内容，请点击“同意”按钮以继续。如有任何疑问，请随时与我们联系。")
                    tv.text = SpannedString(sb)
                    val cancel = v.findViewById<TextView>(R.id.tv_cancel)
                    cancel.setOnClickListener {
                        // Both buttons dismiss first and then call back; with a null callBack a
                        // tap only closes the dialog, and setCancelable(false) blocks closing by
                        // the back key or an outside touch.
                        dialog.dismiss()
                        callBack?.cancel()
                    }
                    val submit = v.findViewById<TextView>(R.id.tv_submit)
                    submit.setOnClickListener {
                        dialog.dismiss()
                        callBack?.ok()
                    }
                }
            }).setCancelable(false).show()

    }

    /**
     * An open class with empty defaults, so callers override only ok or cancel as needed.
     */
    open class CallBack {
        /**
         * 确定
         *
         */
        open fun ok() {}

        /**
         * 取消
         *
         */
        open fun cancel() {}
    }
}
