/*
 * Shows an ad dialog whose background image Glide loads from a URL, with an optional fallback
 * drawable if loading fails. Callers pass the URL, fallback, button text and ad type through
 * setAdParams. The views exist only after onCreate, so those values are kept in fields and applied
 * by initView and the updateImage call in onCreate. A throttled tap on the ad opens the book
 * purchase flow when the type is 1, notifies the GoAdListener and dismisses. Each call to dismiss
 * also reports close() to the listener.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import me.jessyan.autosize.AutoSizeCompat
import unnamed.AppLogger
import unnamed.BaseDialog
import unnamed.ThrottledClickListener

class AdDialog(context: Context) : BaseDialog(context) {
    var adClick: ImageView? = null
    var goButton: TextView? = null
    lateinit var close: ImageView
    private var goButtonListener: GoAdListener? = null
    fun setGoButtonListener(listener: GoAdListener?) { goButtonListener = listener }
    var purchaseBg: ImageView? = null
    var loaderUrl: String = ""
    /**
     * -1 means no fallback drawable, and updateImage then skips error().
     */
    var loaderDefaultRes = -1
    var loadButtonTex = ""
    var adType = 0

    private fun clickAd() {
        when (adType) {
            1 -> PurchaseBenefitsDialog.goBookPurchase(context)
        }
        // The listener is told after the purchase navigation, whatever the adType.
        if (goButtonListener != null) {
            goButtonListener!!.buttonClick(adType)
        }
    }

    private fun initView() {
        close = findViewById(R.id.purchase_close)
        goButton = findViewById(R.id.go_button)
        purchaseBg = findViewById(R.id.purchaseBg)
        adClick = findViewById(R.id.adClick)

        // The label comes from the field, so setAdParams must run before onCreate for it to show;
        // a later call refreshes the image but not this text.
        goButton?.text = loadButtonTex
        close.setOnClickListener {
            dismiss()
        }

        // 防止重复点击，2 秒内只响应一次
        adClick?.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                if (isClicks(2000L)) {
                    clickAd()
                    dismiss()
                }
            }
        })


    }

    fun setAdParams(url: String, defaultBg: Int = -1, textButton: String, adType: Int = 0) {
        loaderUrl = url
        loaderDefaultRes = defaultBg
        loadButtonTex = textButton
        this.adType = adType
        // Before onCreate purchaseBg is still null, so this does nothing and onCreate loads the
        // image instead.
        updateImage(defaultBg)
    }

    private fun updateImage(defaultBg: Int) {
        purchaseBg?.let {
            var load = Glide.with(context).load(loaderUrl)
            if (defaultBg != -1) {
                load = load.error(defaultBg)
            }
            load.into(it)
        }
    }


    override fun dismiss() {
        super.dismiss()
        // Runs for the close button, the ad tap and any other dismiss() call, so after an ad tap
        // the listener gets buttonClick() and then close().
        goButtonListener?.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_ad_layout)
        setDialogBigParams(1)
        initView()
        updateImage(loaderDefaultRes)
    }

    override fun show() {
        try {
            AutoSizeCompat.autoConvertDensity(context.resources, 960f, true)
        } catch (e: Exception) {
            AppLogger.e("AdDialog", "show: " + e)
        }

        super.show()
    }

    interface GoAdListener {
        /**
         * 点击广告
         */
        fun buttonClick(adType: Int);

        /**
         * 关闭广告
         */
        fun close();
    }


}
