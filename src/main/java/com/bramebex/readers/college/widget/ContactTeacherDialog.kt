/*
 * A dialog that shows a QR image loaded by Glide from a URL, with a close button and a contact
 * button. Both buttons dismiss the dialog, and the contact button first calls addTeacher on
 * callBack. The URL passed to the constructor is loaded in onCreate once the views exist, and
 * setLoadQR can load a different one later.
 */
package com.bramebex.readers.college.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import unnamed.BaseDialog

/**
 * <p>
 * 描述：联系老师的弹窗
 */
class ContactTeacherDialog(context: Context, var loaderUrlQr: String) : BaseDialog(context) {

    lateinit var close: ImageView

    lateinit var contactButton: TextView

    /**
     * This is nullable so that setLoadQR can be called before onCreate. In that case only the URL
     * is saved, and onCreate loads it once the view is found.
     */
    var qrImageView: ImageView? = null

    var callBack: DialogDismiss? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_teacher_dialog)
        close = findViewById(R.id.contact_teacher_close)
        contactButton = findViewById(R.id.contact_teacher_btn)
        qrImageView = findViewById(R.id.ivQR)
        close.setOnClickListener {
            dismiss()
        }
        contactButton.setOnClickListener {
            // callBack is optional, so with none set the button only dismisses the dialog.
            callBack?.addTeacher()
            dismiss()
        }
        setLoadQR(loaderUrlQr)
    }

    fun setLoadQR(loaderUrl: String) {
        loaderUrlQr = loaderUrl
        // An empty URL skips loading, and the image view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(loaderUrlQr)) {
            qrImageView?.let { Glide.with(context).load(loaderUrlQr).into(it) }
        }
    }

    interface DialogDismiss {
        fun addTeacher()
    }
}
