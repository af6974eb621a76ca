/*
 * Shows a modal dialog with a text value and one button that notifies a listener. The dialog stays
 * open after the click, so closing it is left to the caller through dismiss.
 */
package com.bramebex.readers.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.bramebex.readers.R

class StudyPlanDialog(context: Context, private  var secretNum: String) : Dialog(context) {

    private var clickListener: DialogClickListener? = null

    private var mPassSecretNum:TextView? = null
    private var mPassSecretBt:TextView? = null

    fun setDialogClickListener(listener: DialogClickListener) {
        this.clickListener = listener
    }

    interface DialogClickListener {
        fun onClick()
    }

    /**
     * Exceptions thrown while dismissing are swallowed.
     */
    public override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {

        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Makes the window background transparent, so only the layout's own drawing shows.
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Back presses and outside taps cannot close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.study_plan_dialog_layout)

        mPassSecretNum = findViewById(R.id.pass_secret_num)
        mPassSecretBt = findViewById(R.id.pass_secret_bt)

        if (mPassSecretNum != null) {
            mPassSecretNum?.text = secretNum
        }

        mPassSecretBt?.setOnClickListener {
           clickListener?.onClick()
        }

    }

    /**
     * Before onCreate the view is null and the ?. call does nothing; onCreate then shows the
     * stored value.
     */
    fun setUpdateUI(updateGrade:String){
        this.secretNum = updateGrade
        mPassSecretNum?.text = updateGrade
    }

}
