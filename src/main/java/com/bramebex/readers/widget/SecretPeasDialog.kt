/*
 * Builds and shows a one-off popup that shows a single text value over a gray mask; the popup can
 * be dismissed by the user. The two entry points differ only in the layout they inflate and the
 * view they write the text into. The dialog keeps no state between calls.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.ResourceUtils

object SecretPeasDialog {

    /**
     * The context must be non-null, because the `!!` throws on null. If the inflated layout has no
     * view with the looked-up id, setting the text throws.
     */
    fun show(context: Context?, num: String?) {
        val builder = CustomDialog.build()
        builder.setMaskColor(ResourceUtils.getColor(context!!, R.color.common_gray_color))
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.secret_peas_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val tvNum = v.findViewById<TextView>(com.youth.banner.R.id.title)
                        tvNum.text = num

                    }
                })
            .setCancelable(true).show()
    }

    /**
     * Inflates the 600 variant of the layout. The safe call skips the text silently when the tip
     * view is absent, so a null num just clears the label.
     */
    fun show600(context: Context?, num: String?) {
        val builder = CustomDialog.build()
        builder.setMaskColor(ResourceUtils.getColor(context!!, R.color.common_gray_color))
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.secret_peas_dialog_600) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val tvNum = v.findViewById<TextView>(R.id.ansce_popup_view_order_tip)
                        tvNum?.text = num

                    }
                })
            .setCancelable(true).show()
    }

    open class CallBack {
        open fun cancel() {}
        open fun ok() {}
    }
}
