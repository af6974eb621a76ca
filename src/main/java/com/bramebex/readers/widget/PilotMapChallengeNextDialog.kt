/*
 * Shows a modal "challenge finished" dialog over a dark mask. It offers close, try again and next.
 * Each button first calls the matching `ChallengeDialogClick` method and then dismisses the
 * dialog. Because the dialog is not cancelable, the back key and outside taps don't close it, so a
 * button choice is what ends it.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R

import unnamed.DrawableUtils

class PilotMapChallengeNextDialog {
    companion object {

        fun show(context: Context, challengeDialogClick: ChallengeDialogClick) {
            CustomDialog.build()
                .setMaskColor(DrawableUtils.getColor(context, R.color.color_mask_dark))
                .setCustomView(object : OnBindView<CustomDialog>(R.layout.dialog_pilot_map_challenge_next) {
                    override fun onBind(dialog: CustomDialog, v: View) {

                        // The callback runs before `dismiss()`, so the caller reacts while the
                        // dialog is still showing.
                        v.findViewById<ImageView>(R.id.closeIv).setOnClickListener {
                            challengeDialogClick.close()
                            dialog.dismiss()
                        }

                        v.findViewById<TextView>(R.id.challengeAgainTv).setOnClickListener {
                            challengeDialogClick.repeat()
                            dialog.dismiss()
                        }

                        v.findViewById<TextView>(R.id.challengeNextTv).setOnClickListener {
                            challengeDialogClick.next()
                            dialog.dismiss()
                        }
                    }
                })
                .setCancelable(false)
                .show()
        }
    }

    /**
     * There is one method per button; the caller decides what each choice does.
     */
    interface ChallengeDialogClick {
        fun close()
        fun repeat()
        fun next()
    }
}
