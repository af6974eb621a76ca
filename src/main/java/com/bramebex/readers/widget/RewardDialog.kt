/*
 * Shows a reward dialog that fades in the reward amount and only then fills in the task name and
 * the real amount. The amount starts as +0. The fade waits half a second, then runs for two
 * seconds with deceleration. When it ends, taskName and +tasksDou are set and the amount and close
 * button are made visible. The close button dismisses the dialog, and show switches to full screen
 * first.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import com.bramebex.readers.R
import unnamed.BaseDialog
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.RewardDialogBinding

class RewardDialog(context: Context,val taskName:String,val tasksDou:String) :BaseDialog(context){

    var binding: RewardDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(context)

        // The binding's root becomes the content view; if the cast yields null, nothing is set and
        // every later binding call is skipped.
        binding= ContentViewBinder.inflate(inflater, R.layout.reward_dialog,null,true) as RewardDialogBinding?
        binding?.root?.let { setContentView(it) }

        binding?.closeButton?.setOnClickListener {
            dismiss()
        }

        binding?.tasksDouText?.text="+0"
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.apply {
            interpolator=DecelerateInterpolator()
            setAnimationListener(object :Animation.AnimationListener{
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding?.taskNameText?.text=taskName
                    binding?.tasksDouText?.text="+$tasksDou"
                    binding?.tasksDouText?.visibility= View.VISIBLE
                    binding?.closeButton?.visibility=View.VISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            duration=2000
            startOffset=500
        }
        binding?.tasksDouText?.startAnimation(alphaAnimation)
    }

    override fun show() {
        // Full screen is set before super.show, so the window is already in that mode when it
        // appears.
        DeviceUtils.setFullScreen(context,true)
        super.show()
    }
}
