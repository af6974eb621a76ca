/*
 * A platform Dialog form of the text-size picker, using dialog_book_font and the same textFontList
 * index mapping into ReadBookConfig. onCreate hides the navigation bar, sets the layout and pins
 * the window near the top-right corner. Only then does it call initView, since the seek bar can be
 * found only after setContentView. Size changes are saved at once and reported to
 * fontStyleCallBack as an index.
 */
package com.bramebex.readers.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.bramebex.readers.R
import com.ixrevel.bookcore.text.ReadBookConfig
import unnamed.ScreenUtils

class FontStyleDialog(
    var ctx: Context,
    style: Int,
    var fontStyleCallBack: FontStyleCallBack?
) : Dialog(
    ctx, style
), View.OnClickListener {
    var seekBar: AppCompatSeekBar? = null

    val textFontList = arrayListOf<Int>(16, 17, 18, 19, 20, 22, 24, 27, 30, 33)

    init {
        setCancelable(false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {

        seekBar = findViewById<AppCompatSeekBar>(R.id.shapeSeekBar)
        // Consuming only ACTION_MOVE stops drags from changing the size, while down and up events
        // still reach the SeekBar.
        seekBar?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                return@setOnTouchListener true
            } else {
                return@setOnTouchListener false
            }
        }

        // Set before the listener is attached, so opening the dialog neither saves nor calls back.
        seekBar?.setProgress(textFontList.indexOf(ReadBookConfig.config.textSize))
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                ReadBookConfig.config.textSize = textFontList[progress]
                ReadBookConfig.save()
                fontStyleCallBack?.size(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }




    private fun setBottomNavigation() {
        // The flags hide the navigation bar, keep it hidden through sticky immersive mode and ask
        // for dark status-bar icons.
        this.window!!.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) // hide navigation bars
    }


    override fun dismiss() {
        // Any exception from the framework dismiss is swallowed, so calling this when the dialog
        // cannot be dismissed does not throw.
        try {
            super.dismiss()
        } catch (e: Exception) {
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBottomNavigation()
        setContentView(R.layout.dialog_book_font)
        setCanceledOnTouchOutside(true)
        var window = this.window!!
        val params = window.attributes
        // RIGHT (5) and TOP (48) share no bits, so adding them gives the same 53 as or-ing them.
        params.gravity = Gravity.RIGHT + Gravity.TOP
        // With TOP and RIGHT gravity, y counts down from the top and x in from the right edge; on
        // a 2000 px screen where dp2px(168f) gives 504, y = 2000 - 504 = 1496.
        params.y = ScreenUtils.screenHeight(context) - (ScreenUtils.dp2px(168f))
        params.x = ScreenUtils.dp2px(18f)
        this.window!!.attributes = params
        initView()
    }

    open interface FontStyleCallBack {
        fun size(size: Int)
    }

}
