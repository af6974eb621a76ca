/*
 * Age grade with a min and max age; its selection flag is mutable and starts false.
 */
package com.bramebex.readers.ui.allbooks.bean

import androidx.annotation.Keep

@Keep
data class GradeContent(
    val id: Int, val name: String, val minAge: Int, val maxAge: Int,
    var isAgeSelectStatus: Boolean = false
)
