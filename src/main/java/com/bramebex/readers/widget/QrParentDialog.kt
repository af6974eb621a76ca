/*
 * Builds and shows a DialogX custom dialog from the parent QR layout, with its mask tinted in the
 * app's default change color. It returns the dialog so callers can dismiss it themselves. The
 * close image in the layout dismisses the dialog it was bound to.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.DrawableUtils

class QrParentDialog {

    companion object {

        @JvmStatic
        fun showQrParentDialog(context:Context):CustomDialog{

            return CustomDialog.build()
                .setMaskColor(DrawableUtils.getColor(context,R.color.app_change_default))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_parent_qr) {
                    override fun onBind(dialog:CustomDialog, v: View) {
                        val close = v.findViewById<ImageView>(R.id.dialogQrParentClose)
                        close.setOnClickListener { view: View? ->
                            dialog.dismiss()
                        }
                    }
                }).show()
        }
    }
}
