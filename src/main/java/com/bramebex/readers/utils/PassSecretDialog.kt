/*
 * Shows a modal dialog with a number prefixed by a plus sign and one button. The button reports to
 * the listener and closes the dialog. The number comes from the constructor and can be replaced
 * later through setUpdateData.
 */
package com.bramebex.readers.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.bramebex.readers.R
import unnamed.BaseDialog

class PassSecretDialog(context: Context, private  var secretNum: String) : BaseDialog(context) {

    private var clickListener: DialogClickListener? = null

    private var mPassSecretNum:TextView? = null
    private var mPassSecretBt:TextView? = null

    fun setDialogClickListener(listener: DialogClickListener) {
        this.clickListener = listener
    }

    interface DialogClickListener {
        fun onFindAnswerClicked()
        fun onReadAgainClicked()
    }

    public override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Back presses and outside taps cannot close the dialog, so the button is the user's way
        // out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.pass_secret_layout)

        mPassSecretNum = findViewById(R.id.pass_secret_num)
        mPassSecretBt = findViewById(R.id.pass_secret_bt)

        if (mPassSecretNum != null) {
            mPassSecretNum?.text = "+" + secretNum
        }

        // The listener is notified before dismissal; with no listener set, the button just closes
        // the dialog.
        mPassSecretBt?.setOnClickListener {
           clickListener?.onFindAnswerClicked()
            dismiss()
        }

    }

    /**
     * Before onCreate the views are still null, so this only stores the value, which onCreate then
     * displays.
     */
    fun setUpdateData(secretNum:String){
        this.secretNum = secretNum
        if (mPassSecretNum != null) {
            mPassSecretNum?.text = "+" + secretNum
        }
    }

}
