/*
 * Portrait variant of the pinyin dialog that scales its layout to a 960dp screen height.
 * getResources applies that density on every lookup, and the CustomAdapt overrides report the same
 * size and height basis to the AutoSize library.
 */
package com.bramebex.readers.ui.books

import android.content.res.Resources
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.internal.CustomAdapt

open class PinyinDialogPortraitActivity : PinyinDialogActivity(), CustomAdapt {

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

}
