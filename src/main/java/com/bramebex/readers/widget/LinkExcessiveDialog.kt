/*
 * Shows a dialog that cannot be cancelled after a level is finished: a rating badge plus a message
 * naming the finished and the next level. It then passes control to DialogClickListener, either on
 * any touch or 1200 ms after FileCopier reports that the raw resource has been copied. Both paths
 * run on the main thread and set clickListener to null after firing, so only the first one calls
 * onClick. The listener must be set before either path fires, because the dialog cannot be closed
 * by back or an outside tap.
 */
package com.bramebex.readers.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import unnamed.FileCopier

class LinkExcessiveDialog(
    context: Context,
    private val rating: Int,
    private val linkName: String,
    private val nextLinkName: String
) : Dialog(context) {
    private var mPassSecretBt: TextView? = null
    private var clickListener: DialogClickListener? = null
    private var mLinkRatingLayout: RelativeLayout? = null
    private var mLinkRating: ImageView? = null
    private var passSecretName: TextView? = null

    /**
     * Maps 2 and 3 to their own badges. Any other value, such as 0, 1 or 5, gets the level-1
     * badge.
     */
    private fun setLevelRating(rating: Int): Int{
        return when(rating) {
            2 -> R.drawable.icon_classics_level2
            3 -> R.drawable.icon_classics_level3
            else -> R.drawable.icon_classics_level1
        }
    }

    /**
     * For name "A" and nextName "B", this gives 恭喜完成【A】,马上开始【B】.
     */
    private fun setSecretName(name: String, nextName: String) = "恭喜完成【${name}】,马上开始【${nextName}】"

    /**
     * Swallows any exception from super.dismiss, so a dismiss from the delayed or touch path after
     * the window is detached does not crash.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignored
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_passecret_excess)
        mLinkRatingLayout  = findViewById(R.id.mLinkRatingLayout)
        mLinkRating  = findViewById(R.id.mLinkRating)
        passSecretName = findViewById(R.id.pass_secret_name)
        mPassSecretBt = findViewById(R.id.pass_secret_bt)

        //设置暗号难度等级
        Glide.with(context).load(setLevelRating(rating)).into(mLinkRating!!)

        //设置暗号完成情况
        passSecretName?.text = setSecretName(linkName, nextLinkName)

        // Auto-advance is scheduled whatever success value is reported. onError schedules nothing,
        // which leaves a touch as the only way forward.
        FileCopier.getInstance().copy(
            context,
            R.raw.fuwarm,
            object : FileCopier.CopyCallback {
                override fun onCompletion(success: Boolean?, path: String?) {
                    // Posting on the badge layout delays the advance by 1200 ms on the UI thread.
                    mLinkRatingLayout?.postDelayed({
                        clickListener?.let {
                            clickListener?.onClick()
                            dismiss()
                            clickListener = null
                        }
                    }, 1200)
                }

                override fun onError(msg: String?) {
                }
            })

        //点击区域继续跳转到下一内容
        window?.decorView?.setOnTouchListener { _, _ ->
            clickListener?.let {
                clickListener?.onClick()
                dismiss()
                clickListener = null
            }
            // Consumes every touch on the decor view, even when no listener is set.
            true
        }

    }

    /**
     * If no listener is set when the touch or the timer fires, that event does nothing and the
     * dialog stays open.
     */
    fun setDialogClickListener(listener: DialogClickListener) {
        this.clickListener = listener
    }

    interface DialogClickListener {
        fun onClick()
    }
}
