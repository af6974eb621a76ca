/*
 * Shows the same page as WebActivity, locked to portrait, with AutoSize density scaled to a 960 dp
 * height instead of the width.
 */
package com.bramebex.readers.ui.web

import android.content.pm.ActivityInfo
import android.content.res.Resources
import android.os.Bundle
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

class WebPortraitActivity: WebActivity(), CustomAdapt {

    override fun getSizeInDp(): Float {
        return 960f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun setLandscape(): Boolean {
        return false
    }

    override fun getResources(): Resources {
        // Applies the height-based 960 dp density every time resources are fetched, so the scaling
        // stays in effect.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 960f, false)
        return super.getResources()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

}
