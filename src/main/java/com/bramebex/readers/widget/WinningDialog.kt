/*
 * Shows a dialog that cannot be dismissed by back or outside taps. It shows a winning title, a
 * yellow progress bar and a "current/total" label. Only the close icon dismisses it, and that tap
 * then notifies the callback's `cancel`. The progress is clamped so the bar and label never exceed
 * the total.
 */
package com.bramebex.readers.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.ixrevel.widget.UserInfoProgressBar
import com.bramebex.readers.R
import unnamed.ResourceUtils

@SuppressLint("StaticFieldLeak")
object WinningDialog {
    fun show(
        context: Context?,
        winningNum: String?,
        currently: Int,
        total: Int,
        callBack: CallBack?
    ) {
        val builder = CustomDialog.build()
        builder.setMaskColor(ResourceUtils.getColor(context!!, R.color.common_gray_color))
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.winning_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val imageView = v.findViewById<ImageView>(R.id.close)
                        val textTitle = v.findViewById<TextView>(R.id.textTitle)
                        val userInfoProgressBar = v.findViewById<UserInfoProgressBar>(R.id.bar)
                        val expTvNum = v.findViewById<TextView>(R.id.expTvNum)
                        textTitle?.text = winningNum
                        userInfoProgressBar?.setProgressColor(Color.parseColor("#FAD64F"))
                        // This ratio is used only in the last branch, where total is positive. For
                        // example, 3 of 10 gives 0.3 and the label "3/10".
                        val num: Float = currently.toFloat() / total.toFloat()
                        // A zero total shows "0/0" with an empty bar.
                        if (total == 0) {
                            expTvNum?.text = "$total/$total"
                            userInfoProgressBar?.setProgress(0.0f)
                        } else if (currently >= total) {
                            expTvNum?.text = "$total/$total"
                            userInfoProgressBar?.setProgress(1.0f)
                        } else {
                            expTvNum?.text = "$currently/$total"
                            userInfoProgressBar?.setProgress(num)
                        }
                        if (imageView != null) {
                            // The dialog is dismissed before the callback runs. Only `cancel` is
                            // ever invoked by this dialog.
                            imageView.setOnClickListener { view -> dialog?.dismiss(); callBack?.cancel() }
                        }
                    }
                })
            .setCancelable(false).show()
    }

    open class CallBack {
        open fun cancel() {}
        open fun ok() {}
    }
}
