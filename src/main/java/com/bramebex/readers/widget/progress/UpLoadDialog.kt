/*
 * Wraps one UpLoadProgress view, built once at construction, in a modal DialogX CustomDialog;
 * showUpLoadDialog displays it and setProgress forwards percentages to that same view, so updates
 * reach whichever dialog shows it.
 */
package com.bramebex.readers.widget.progress

import android.content.Context
import android.view.View
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.DrawableUtils

class UpLoadDialog (context: Context){

    var progress: UpLoadProgress

    init {
        progress = UpLoadProgress(context)
    }
    //展示上传进度弹窗
    fun showUpLoadDialog(context: Context): CustomDialog {
        // The dialog cannot be cancelled, so the caller must keep the returned CustomDialog to
        // dismiss it.
        return CustomDialog.build()
            .setCustomView(object : OnBindView<CustomDialog>(progress) {
                override fun onBind(dialog: CustomDialog, v: View) {

                }
            })
            .setMaskColor(DrawableUtils.getColor(context,R.color.color_70_000000))
            .setCancelable(false)
            .show()
    }

    fun setProgress(current:Int){
        this.progress.setProgressCurrent(current)
    }
}
