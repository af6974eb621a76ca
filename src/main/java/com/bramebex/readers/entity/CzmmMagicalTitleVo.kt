/*
 * Holds one title's name, colour and grey icons, sort number and icon status.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class CzmmMagicalTitleVo(

    var name: String,

    /**
     * 称号彩色图标
     */
    var titleIcon: String,

    /**
     * 称号灰色图标
     */
    var grayscaleIcon: String,

    var sortNumber: Int,

    var iconStatus: Int,

    )
