/*
 * Named option with a String id and a mutable selection flag that starts false.
 */
package com.bramebex.readers.ui.allbooks.bean

import androidx.annotation.Keep

@Keep
data class TypeContent(
    val id: String,
    val name: String,
    var isAgeSelectStatus: Boolean = false
)
