package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 引导item数据
 */
@Keep
data class GuideItemData(
    val id: Int,
    val name: String,
    val isOpened: Boolean,
    val isReopened: Boolean,
) : Serializable
