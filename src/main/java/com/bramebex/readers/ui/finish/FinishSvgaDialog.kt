/*
 * Fills the custom dialog's layout and sets the SVGA view to play once. It attaches
 * FinishSvgaCallback so the end of playback dismisses the dialog, and loads the animation from
 * assets through Glide. It also asks FileCopier to copy a raw audio resource, with a callback that
 * ignores the outcome.
 */
package com.bramebex.readers.ui.finish

import android.view.View
import com.bumptech.glide.Glide
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.opensource.svgaplayer.SVGAImageView
import com.bramebex.readers.R
import unnamed.FileCopier

class FinishSvgaDialog(private val activity: BookFinishActivity) : OnBindView<CustomDialog>(R.layout.finish_bottom_layout) {

    override fun onBind(dialog: CustomDialog, v: View) {
        val svgaImageView = v.findViewById<SVGAImageView>(R.id.svga_image_view)
        svgaImageView.loops = 1
        svgaImageView.callback = FinishSvgaCallback(dialog, activity)

        Glide.with(activity).load("file:///android_asset/svga/read_finish.svga").into(svgaImageView)

        FileCopier.getInstance().copy(activity, R.raw.end_movie_voice, FinishCopyCallback())
    }
}
