/*
 * Builds a text-size picker from dialog_book_font and shows it with DialogX, anchored to a given
 * view. The seek bar's position is an index into textFontList. Moving it writes the matching size
 * to ReadBookConfig, saves it and passes the index to fontStyleCallBack. The view is inflated and
 * wired once at construction and is reused by every showDialog call.
 */
package com.bramebex.readers.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.bramebex.readers.R
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.ixrevel.bookcore.text.ReadBookConfig
import unnamed.DensityUtils
import unnamed.DeviceUtils

class FontSettingDialog(val context: Context, val fontStyleCallBack: FontStyleCallBack) {

    /**
     * Seek bar progress p maps to textFontList[p]; for example, progress 6 selects size 24.
     */
    val textFontList = arrayListOf<Int>(16, 17, 18, 19, 20, 22, 24, 27, 30, 33)

    var seekBar: AppCompatSeekBar? = null
    /**
     * Inflated with no parent, so it has no layout params until init assigns them; it is declared
     * before init so it already exists when init runs.
     */
    var initView: View? =
        LayoutInflater.from(context).inflate(R.layout.dialog_book_font, null)
    private var customDialog: CustomDialog? = null

    init {
        if (DeviceUtils.isTablet()) {
            initView?.layoutParams = ViewGroup.LayoutParams(
                DensityUtils.dp2px(context, 340f),
                DensityUtils.dp2px(context, 84f)
            )
        } else {
            initView?.layoutParams = ViewGroup.LayoutParams(
                DensityUtils.dp2px(context, 300f),
                DensityUtils.dp2px(context, 84f)
            )
        }
        initView?.let {
            initView(it)
        }
    }

    fun dismiss() {
        customDialog?.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView(dialogView: View) {

        seekBar = dialogView.findViewById<AppCompatSeekBar>(R.id.shapeSeekBar)
        // Only ACTION_MOVE is consumed, so dragging the thumb has no effect, while down and up
        // events still reach the SeekBar's own handling.
        seekBar?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener false
            }
        }
        // Set before the change listener is attached, so the initial position neither rewrites the
        // config nor calls back; a size missing from the list gives indexOf -1, which the SeekBar
        // clamps to its minimum.
        seekBar?.setProgress(textFontList.indexOf(ReadBookConfig.config.textSize))
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                ReadBookConfig.config.textSize = textFontList[progress]
                ReadBookConfig.save()
                // The callback receives the list index, not the size itself.
                fontStyleCallBack?.size(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    fun showDialog(showView: View) {
        // Each call builds a new dialog around the same view and replaces customDialog, so dismiss
        // closes only the latest one.
        customDialog = CustomDialog.build()
            .setAlignBaseViewGravity(
                showView,
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                0,
                0,
                0,
                DensityUtils.dp2px(context, 24f)
            )
            .setCustomView(object : OnBindView<CustomDialog?>(initView) {
                override fun onBind(dialog: CustomDialog?, v: View?) {

                }
            })
            .show()
    }

    open interface FontStyleCallBack {
        fun size(size: Int)
    }
}
