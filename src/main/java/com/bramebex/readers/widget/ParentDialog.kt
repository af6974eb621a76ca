/*
 * Shows a DialogX dialog from dialog_parent that lists the given strings in a vertical
 * RecyclerView through ParentListAdapter. It is built with setCancelable(false), so back presses
 * and mask taps do not close it. The close icon is the one exit shown: it calls callBack.ok() and
 * then dismisses the dialog.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.DrawableUtils
import unnamed.ParentListAdapter

/**
 * 家长控制
 */
object ParentDialog {
    @JvmStatic
    fun show(context: Context?, list: ArrayList<String>, callBack: CallBack?) {
        CustomDialog.build()
            .setMaskColor(DrawableUtils.getColor(context!!, R.color.dialog_color))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_parent) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    v.apply {
                    findViewById<ImageView>(R.id.close).setOnClickListener {
                        // The callback runs before dismiss. A null callBack is skipped, and the
                        // dialog still closes.
                        callBack?.ok()
                        dialog?.dismiss()
                    }
                        val myRec = findViewById<RecyclerView>(R.id.myRec)
                        myRec?.layoutManager=
                            LinearLayoutManager(context)
                        val pAdapter = ParentListAdapter(list,context)
                        myRec.adapter =pAdapter
                        pAdapter.notifyDataSetChanged()

                    }
                }
            })
            .setCancelable(false)
            .show()
    }

    open class CallBack {
        open fun ok() {
        }
        open fun cancel() {
        }
    }
}
