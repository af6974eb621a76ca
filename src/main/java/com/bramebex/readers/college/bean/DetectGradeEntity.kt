/*
 * Kept holder for a grade id, grade name and changed flag, with non-null defaults.
 */
package com.bramebex.readers.college.bean

import androidx.annotation.Keep

@Keep
data class DetectGradeEntity constructor(
    val currentGid: String? = "",
    val gradeName: String? = "",
    val changed: Boolean? = false
)
