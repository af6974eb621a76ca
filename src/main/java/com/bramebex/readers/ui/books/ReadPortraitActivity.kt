/*
 * Portrait variant of ReadActivity that scales its layout to a 960dp screen height and returns
 * false from setLandscape. getResources reapplies that density on each lookup, and getSizeInDp and
 * isBaseOnWidth give the same values through CustomAdapt.
 */
package com.bramebex.readers.ui.books

import android.content.res.Resources
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

class ReadPortraitActivity : ReadActivity(),CustomAdapt {

    override fun getResources(): Resources {
        //竖屏按 960dp 高度适配
        AutoSizeCompat.autoConvertDensity(super.getResources(), 960f, false)
        return super.getResources()
    }

    override fun getSizeInDp(): Float {
        return 960f
    }

    override fun isBaseOnWidth(): Boolean {
        return false
    }

    override fun setLandscape(): Boolean {
        return false
    }
}
