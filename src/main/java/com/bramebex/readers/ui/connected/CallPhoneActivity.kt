/*
 * Shows the call-phone layout as a simple screen whose back icon closes it.
 */
package com.bramebex.readers.ui.connected

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity

class CallPhoneActivity : BaseActivity() {
    /**
     * Assigned in onCreate after setContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callPhoneBack: ImageView

    companion object{
        @JvmStatic
        fun launch(context: Context){
            context.startActivity(Intent(context, CallPhoneActivity::class.java))
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set first, or findViewById below cannot find the back icon.
        setContentView(R.layout.activity_call_phone)
        callPhoneBack = findViewById(R.id.call_phone_back)
        callPhoneBack.setOnClickListener {
            finish()
        }
    }
}
