package com.bramebex.readers.entity

import androidx.annotation.Keep

/**
 * 年级
 */
@Keep
data class GradeList(
    var id: String? = null,
    val name: String? = "",
    val minAge: Int? = 0,
    val maxAge: Int? = 0,
    var isSelect: Boolean = false,

    )
