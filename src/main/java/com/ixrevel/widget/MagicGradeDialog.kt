/*
 * Shows a transparent-background dialog that fills the secretNum text view in dialog_secret with
 * the string given at construction. dismiss swallows any exception from Dialog.dismiss, so callers
 * never see one. A DialogClickListener can be stored through setDialogClickListener.
 */
package com.ixrevel.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ixrevel.tope_base.R

class MagicGradeDialog(context: Context, private val secretNum: String) : Dialog(context) {
    private var mSecretNum: TextView? = null
    private var clickListener: DialogClickListener? = null
    /**
     * Any exception from the base dismiss is caught and dropped here.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }
    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_secret)

        // 获取 TextView 实例
        mSecretNum = findViewById<TextView>(R.id.secretNum)

        // 使用 secretNum 的值来设置 TextView 的文本
        mSecretNum?.text = secretNum

    }
    fun setDialogClickListener(listener: DialogClickListener) {
        clickListener = listener
    }

    interface DialogClickListener {
        fun onReadAgainClicked()
        fun onFindAnswerClicked()
    }
}
