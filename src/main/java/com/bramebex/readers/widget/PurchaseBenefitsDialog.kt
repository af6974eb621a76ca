/*
 * Shows a purchase-benefits dialog whose layout depends on the view type and orientation, with a
 * remote background image and a button that reports the chosen type to a listener. Callers may
 * call setPurchaseImage before show; the values are kept in fields and applied in onCreate,
 * because the views do not exist until then. show prepares an audio asset for the Read type and
 * converts screen density before the window appears. Both the close icon and the go button end in
 * dismiss, so the listener's close callback follows either one. The companion functions open the
 * shop page in WebActivity, each with its own pay type.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.ui.web.WebType
import me.jessyan.autosize.AutoSizeCompat
import unnamed.AppLogger
import unnamed.AudioPlaybackManager
import unnamed.BaseDialog

class PurchaseBenefitsDialog(context: Context, private val showView:PurchaseViewType,private val currentOrientation:Int = Configuration.ORIENTATION_PORTRAIT): BaseDialog(context) {

    lateinit var  close: ImageView
    var goButton: TextView ?=null
    /**
     * These three fields hold what setPurchaseImage received, so onCreate can apply them later; a
     * loaderDefaultRes of -1 means no error drawable.
     */
    var loaderUrl=""
    var loaderDefaultRes: Int =-1
    var loadButtonTex: String =""

    private var goButtonListener:GoButtonListener ?=null
    fun setGoButtonListener(listener: GoButtonListener?) { goButtonListener = listener }

    enum class PurchaseViewType{
        Read,College,Pilot
    }

    interface GoButtonListener{
        fun buttonClick(viewType: PurchaseViewType)
        fun close()
    }

    var purchaseBg: ImageView ?=null
    private fun initView(){
        close=findViewById(R.id.purchase_close)
        goButton=findViewById(R.id.readerGoButton)
        purchaseBg=findViewById(R.id.purchaseBg)

        goButton?.text=loadButtonTex

        close.setOnClickListener {
            dismiss()
        }
        // buttonClick runs before dismiss, so the listener sees the click first and then its close
        // callback.
        goButton?.setOnClickListener {
            goButtonListener?.buttonClick(showView)
            dismiss()
        }
    }


    /**
     * This does nothing while purchaseBg is null, as it is before onCreate; the error drawable is
     * attached only when a resource other than -1 was given.
     */
    private fun updateImage(defaultBg:Int){
        purchaseBg?.apply {
            var glideRequest= Glide.with(this@PurchaseBenefitsDialog.context)
                .load(loaderUrl)
            if(defaultBg != -1){
                glideRequest=glideRequest.error(defaultBg)
            }
            glideRequest.into(this)
        }
    }

    override fun dismiss() {
        super.dismiss()
        goButtonListener?.close()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only Read has a separate landscape layout and gets the big dialog parameters; College
        // and Pilot use one layout in either orientation.
        if(showView==PurchaseViewType.Read && currentOrientation==Configuration.ORIENTATION_PORTRAIT){
            setContentView(R.layout.purchase_reader_benefits_dialog)
            setDialogBigParams(currentOrientation)
        }else if(showView==PurchaseViewType.Read && currentOrientation==Configuration.ORIENTATION_LANDSCAPE){
            setContentView(R.layout.purchase_reader_benefits_horizontal_dialog)
            setDialogBigParams(currentOrientation)
        }else if(showView==PurchaseViewType.College){
            setContentView(R.layout.purchase_college_benefits_dialog)
        }else if(showView==PurchaseViewType.Pilot){
            setContentView(R.layout.purchase_pilot_benefits_dialog)
        }

        initView()
        updateImage(loaderDefaultRes)
    }

    fun setGoButtonTex(tex:String){
        goButton?.text=tex
    }

    fun setPurchaseImage(url:String,defaultBg:Int=-1,textButton:String){
        loaderUrl=url
        loaderDefaultRes=defaultBg
        loadButtonTex=textButton

        // If the dialog is already created, the image reloads at once, but the button text only
        // reaches the view in initView, or later through setGoButtonTex.
        updateImage(defaultBg)
    }

    override fun show() {
        if(showView==PurchaseViewType.Read){
            val audioPlaybackManager = AudioPlaybackManager.createInstance()
            audioPlaybackManager.prepareAssetSource(context, "audio/purchase_benefits_read.mp3",
                object : AudioPlaybackManager.PlaybackListener {
                    override fun onUpdate(currentPosition: Long) {
                    }

                    override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                    }

                    override fun onError() {
                    }
                })
        }

        //按960的设计尺寸换算密度 竖屏以宽为基准 横屏以高为基准
        try{
            // Any exception from the density conversion is only logged, so the dialog is still
            // shown.
            if(currentOrientation==Configuration.ORIENTATION_PORTRAIT){
                AutoSizeCompat.autoConvertDensity(context.resources,960f,
                    true)
            }else{
                AutoSizeCompat.autoConvertDensity(context.resources,960f,
                    false)
            }
        }catch (e:Exception) {
            AppLogger.e("AdDialog", "show: "+e)
        }

        super.show()

    }

    companion object{


        @JvmStatic
        fun goBookPurchase(context:Context){

            // The timestamp query makes every call's URL different; goBookPurchase, goPurchase and
            // goPilot differ only in WebType, and goPilot passes the same readPay as goPurchase.
            val url="https://shop.example/#/pages/index/index?t=${System.currentTimeMillis()}"
            WebActivity.launch(context, url, true, true, WebType.collegePay)

        }
        @JvmStatic
        fun goPurchase(context:Context){
            val url="https://shop.example/#/pages/index/index?t=${System.currentTimeMillis()}"
            WebActivity.launch(context, url, true, true, WebType.readPay)
        }
        @JvmStatic
        fun goPilot(context:Context){

            val url="https://shop.example/#/pages/index/index?t=${System.currentTimeMillis()}"
            WebActivity.launch(context, url, true, true, WebType.readPay)

        }

        //购买豆子
        @JvmStatic
        fun goPeas(context:Context){
            val url="https://shop.example/#/pages/index/index?t=${System.currentTimeMillis()}"
            // Unlike the other launchers, this one also passes a color resource and an extra true
            // flag.
            WebActivity.launch(context, url, true, true, R.color.obtainPea, true, WebType.peasPay)
        }
    }
}
