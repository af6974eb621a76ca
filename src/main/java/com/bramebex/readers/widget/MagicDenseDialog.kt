/*
 * Shows a cancellable DialogX custom dialog built from dialogx_custom_normal over a dialog_color
 * mask. When b is true it enlarges the title to 21sp and the message to 16sp. CallBack is an open
 * class whose ok and cancel do nothing unless overridden.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.DrawableUtils

/**
 * 致密神力
 */
object MagicDenseDialog {
    /**
     * context must not be null, because the mask colour lookup uses context!! and would throw
     * NullPointerException first.
     */
    fun show(context: Context?, b: Boolean, callBack: CallBack?) {
        CustomDialog.build()
            .setMaskColor(DrawableUtils.getColor(context!!, R.color.dialog_color))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialogx_custom_normal) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    v.apply {
                        // When b is false, the sizes from the layout XML stay. Sizes set in sp
                        // also scale with the user's font setting.
                        if (b) {
                            findViewById<TextView>(R.id.textTitle)
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP , 21f)
                            findViewById<TextView>(R.id.textMsg)
                                .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        }
                    }
                }
            })
            .setCancelable(true)
            .show()
    }

    open class CallBack {
        open fun ok() {
        }
        open fun cancel() {
        }
    }
}
