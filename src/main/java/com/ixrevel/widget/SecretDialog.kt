/*
 * Shows a dialog with the same structure as MagicGradeDialog. It inflates dialog_secret with a
 * transparent window background and puts the constructor's secretNum into its text view. dismiss
 * swallows any exception from the base class. A DialogClickListener can be stored through
 * setDialogClickListener.
 */
package com.ixrevel.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.ixrevel.tope_base.R

class SecretDialog(context: Context, private val secretNum: String) : Dialog(context) {
    private var mSecretNum: TextView? = null
    private var clickListener: DialogClickListener? = null
    /**
     * Any exception from Dialog.dismiss is caught and dropped, so callers never receive it.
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
        // The transparent background lets only the inflated layout's own shape show.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        // This must run before setContentView, because window features cannot be requested after
        // content is added.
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
