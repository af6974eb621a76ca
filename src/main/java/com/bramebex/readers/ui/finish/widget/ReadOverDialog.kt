/*
 * Shows a reward dialog with the earned mana, a single play of the daily reward SVGA animation and
 * an ad frame. The init block does all the setup, and show() in the companion builds and displays
 * it in one call. The dialog dismisses itself when FileCopier reports that copying the themes raw
 * resource has completed.
 */
package com.bramebex.readers.ui.finish.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.bramebex.readers.R
import unnamed.BaseDialog
import unnamed.DrawerVisibilityGate
import unnamed.FileCopier
import unnamed.TestAccountProvider

class ReadOverDialog(context: Context, mana: Int) : BaseDialog(context) {

    companion object {
        fun show(context: Context, mana: Int): ReadOverDialog {
            val dialog = ReadOverDialog(context, mana)
            dialog.show()
            return dialog
        }
    }

    init {
        setContentView(R.layout.dialog_read_over)
        setDialogBigParams(1)
        val svg = findViewById<SVGAImageView>(R.id.svga)
        val manaView = findViewById<TextView>(R.id.read_reward_mana)
        val ad = findViewById<FrameLayout>(R.id.ad_frame)
        // INVISIBLE hides the ad frame but keeps its layout space. It applies only when the gate
        // is enabled and the test account type equals "1".
        if(DrawerVisibilityGate.isEnabled() && TestAccountProvider.getTestAccountType() == "1"){
            ad.visibility = View.INVISIBLE
        }else{
            ad.visibility = View.VISIBLE
        }

        // For example, a mana value of 5 is shown as "+5".
        manaView.text = "+${mana}"
        svg.setLoops(1)
        Glide.with(context).load("file:///android_asset/svga/daily_reward.svga").into(svg)
        // Close the dialog once the raw resource has been handled
        FileCopier.getInstance().copyRawResource(context, R.raw.themes, object : FileCopier.CopyCallback {
            // Both success and path are ignored, so the dialog is dismissed even when success is
            // false or null.
            override fun onCompletion(success: Boolean?, path: String?) {
                this@ReadOverDialog.dismiss()
            }

            override fun onError(msg: String?) {
            }
        })
        // Gives the window a semi-transparent black backdrop.
        window?.decorView?.setBackgroundColor(Color.parseColor("#80000000"))
    }
}
