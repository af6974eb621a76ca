/*
 * Shows a non-cancellable prompt whose confirm button finishes the host activity and whose cancel
 * button only closes the prompt. Call loadUrl before showDialog: it parses the optional price JSON
 * and chooses layout type 1 or 2. On each bind, initFindView wires the buttons, then loadImage
 * does four things. It sizes the image, picks the drawable and price group from defaultType and
 * from whether a non-empty price was parsed, writes the styled price text and passes a sound asset
 * to AudioPlaybackManager.
 */
package com.bramebex.readers.widget

import android.app.Activity
import android.graphics.Typeface
import android.media.MediaPlayer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import unnamed.AppLogger
import unnamed.AudioPlaybackManager
import unnamed.DensityUtils
import unnamed.DrawableUtils

class PersuadeVipDialog(val context: Activity, val orientation: Int) {
    private val TAG = "PersuadeVipDialog"
    /**
     * Only 1 and 2 have branches. Any other value leaves the image size, the drawable and both
     * groups as the layout defines them.
     */
    var defaultType = 1
        set(value) {
            field = value
        }

    /**
     * Stays null until loadUrl parses JSON. An empty string or a failed parse keeps whatever an
     * earlier call stored.
     */
    private var persuadeEntity: PersuadeEntity ?= null
    private var gson: Gson? = Gson()

    private fun initFindView(v: View, dialog: CustomDialog?) {
        val confirmView = v.findViewById<TextView>(R.id.textSure)
        val cancelView = v.findViewById<TextView>(R.id.tvCancel)
        val mPersuadeImage: ImageView = v.findViewById(R.id.persuade_image)
        val groupType1: Group = v.findViewById(R.id.persuade_type_1)
        val priceTex1: TextView = v.findViewById(R.id.persuade_tex1)

        val groupType2: Group = v.findViewById(R.id.persuade_type_2)
        val priceTex2: TextView = v.findViewById(R.id.persuade_tex2)

        cancelView?.setOnClickListener {
            dialog?.dismiss()
        }
        confirmView?.setOnClickListener {
            dialog?.dismiss()
            // The activity finishes after the dismiss, so confirming leaves the screen the dialog
            // was shown over.
            context.finish()
        }
        // Runs on every bind, so it reads defaultType and persuadeEntity as they are when the
        // dialog is shown.
        loadImage(mPersuadeImage, priceTex1, priceTex2, groupType1, groupType2)
    }

    private fun loadImage(mPersuadeImage: ImageView?, priceTex1: TextView?, priceTex2: TextView?, groupType1: Group?, groupType2: Group?) {
        if (mPersuadeImage != null) {
            setImageParams(mPersuadeImage, defaultType)
            when (defaultType) {
                1 -> {
                    // A price shows only the type-1 group. A missing or empty price hides both
                    // groups and keeps the same type-1 drawable.
                    if (persuadeEntity != null && !TextUtils.isEmpty(if (persuadeEntity != null) persuadeEntity!!.price else null)) {
                        showGroup(groupType1, groupType2, defaultType, true)
                        val price = persuadeEntity?.price ?: ""
                        val builder = showTexBig("仅需约", 14, 14, price, 26, "/日", 14)
                        priceTex1?.text = builder
                        mPersuadeImage.setImageResource(R.drawable.new_persuad_type1)
                    } else {
                        showGroup(groupType1, groupType2, defaultType, false)
                        mPersuadeImage.setImageResource(R.drawable.new_persuad_type1)
                    }
                }

                2 -> {
                    if (persuadeEntity != null && !TextUtils.isEmpty(if (persuadeEntity != null) persuadeEntity!!.price else null)) {
                        showGroup(groupType1, groupType2, defaultType, true)
                        val price = persuadeEntity?.price ?: ""
                        val builder = showTexBig("单学段仅需", 16, 14, price, 26, "", 16)
                        priceTex2?.text = builder
                        mPersuadeImage.setImageResource(R.drawable.new_persuad_type2)
                    } else {
                        showGroup(groupType1, groupType2, defaultType, false)
                        // Unlike type 1, type 2 without a price switches to the separate nomoney
                        // drawable.
                        mPersuadeImage.setImageResource(R.drawable.new_persuad_type2_nomoney)
                    }
                }
            }
            // This runs only when the image view was found, and it runs again each time the dialog
            // binds. The listener callbacks are empty, so progress, completion and errors have no
            // effect here.
            AudioPlaybackManager.createInstance().prepareAssetSource(
                context,
                "audio/persuade_vip_show.mp3",
                object : AudioPlaybackManager.PlaybackListener {
                    override fun onUpdate(current: Long) {
                    }

                    override fun onCompletion(mp: MediaPlayer?, isCompletion: Boolean) {
                    }

                    override fun onError() {
                    }
                })
        }

    }

    /**
     * Both types are 452dp wide, and type 1 is 286dp tall while type 2 is 404dp. Any other type
     * writes the current params back unchanged.
     */
    private fun setImageParams(imageView: ImageView, type: Int) {
        val imgLayoutParams = imageView.layoutParams
        when (type) {
            1 -> {
                imgLayoutParams.width = DensityUtils.dp2px(context, 452f)
                imgLayoutParams.height = DensityUtils.dp2px(context, 286f)
            }
            2 -> {
                imgLayoutParams.width = DensityUtils.dp2px(context, 452f)
                imgLayoutParams.height = DensityUtils.dp2px(context, 404f)
            }
        }
        imageView.layoutParams = imgLayoutParams
    }

    /**
     * show=true makes only the chosen type's group visible, show=false hides both, and any other
     * type leaves both as they are.
     */
    private fun showGroup(groupType1: Group?, groupType2: Group?, type: Int, show: Boolean) {
        when (type) {
            1 -> {
                if (show) {
                    groupType1?.visibility = View.VISIBLE
                    groupType2?.visibility = View.GONE
                } else {
                    groupType1?.visibility = View.GONE
                    groupType2?.visibility = View.GONE
                }
            }
            2 -> {
                if (show) {
                    groupType1?.visibility = View.GONE
                    groupType2?.visibility = View.VISIBLE
                } else {
                    groupType1?.visibility = View.GONE
                    groupType2?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 组合字体不同大小
     */
    private fun showTexBig(
        startString: String,
        startTexSize: Int,
        moneySize: Int,
        price: String,
        priceSize: Int,
        endString: String,
        endSize: Int
    ): SpannableStringBuilder {
        // Each part gets its own size span in dp, and the ￥ sign sits at index startString.length.
        // For example, "仅需约", price "0.5" and "/日" give the spans [0,3) at 14dp, [3,4) at 14dp,
        // [4,7) at 26dp in bold and [7,9) at 14dp. When endString is empty, as for type 2, the
        // last span has length zero.
        val builder = SpannableStringBuilder()
        val startSpan = AbsoluteSizeSpan(startTexSize, true)
        //设置字体大小 true表示单位是dp
        builder.append(startString)
        builder.setSpan(startSpan, 0, startString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append("￥")
        val moneySpan = AbsoluteSizeSpan(moneySize, true)
        builder.setSpan(moneySpan, startString.length, startString.length + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val money = "$price"
        builder.append(money)
        val moneySpan2 = AbsoluteSizeSpan(priceSize, true)
        val styleSpan = StyleSpan(Typeface.BOLD)
        builder.setSpan(moneySpan2, startString.length + 1, startString.length + 1 + money.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(styleSpan, startString.length + 1, startString.length + 1 + money.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(endString)
        val endSpan = AbsoluteSizeSpan(endSize, true)
        builder.setSpan(endSpan, startString.length + 1 + money.length, startString.length + 1 + money.length + endString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return builder
    }


    /**
     * An empty json skips parsing. Malformed JSON is logged and leaves persuadeEntity unchanged.
     * defaultType is assigned in every case, through this. because the parameter shadows the
     * property.
     */
    fun loadUrl(json: String, defaultType: Int) {
        if (!TextUtils.isEmpty(json)) {
            try {
                persuadeEntity = gson?.fromJson(json, PersuadeEntity::class.java)
            } catch (e: Exception) {
                AppLogger.log(TAG, "gson异常" + e.message)
            }
        }

        this.defaultType = defaultType
    }

    /**
     * Each call builds a new dialog. Because it is not cancellable, only the two buttons close it.
     */
    fun showDialog() {
        CustomDialog.build().setMaskColor(DrawableUtils.getColor(context, R.color.dialog_color))
            .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_persuade) {
                override fun onBind(dialog: CustomDialog?, v: View) {
                    initFindView(v, dialog)
                }
            }).setCancelable(false)
            .show()

    }

    /**
     * Gson fills fields by reflection, so JSON without a price can leave price null despite its
     * declared type. loadImage guards against this with TextUtils.isEmpty and the ?: "" fallback.
     */
    data class PersuadeEntity(
        val price: String,//价格
        val webType: Int
    )
}
