/*
 * When the single SVGA playback ends, this callback closes the animation dialog. If the activity
 * holds a BookBrowseBean, it shows the level-up dialog 200 ms later, but only if the activity is
 * not finishing or destroyed. The pause, repeat and step callbacks do nothing.
 */
package com.bramebex.readers.ui.finish

import com.kongzue.dialogx.dialogs.CustomDialog
import com.opensource.svgaplayer.SVGACallback

class FinishSvgaCallback(
    private val dialog: CustomDialog,
    private val activity: BookFinishActivity
) : SVGACallback {

    override fun onPause() {}

    override fun onFinished() {
        dialog.dismiss()
        if (activity.bookBrowseBean != null) {
            activity.binding.bookNameText.postDelayed({
                if (!activity.isFinishing && !activity.isDestroyed) activity.showRaiseLevelDialog(activity.bookBrowseBean!!)
            }, 200)
        }
    }

    override fun onRepeat() {}

    override fun onStep(frame: Int, percentage: Double) {}
}
