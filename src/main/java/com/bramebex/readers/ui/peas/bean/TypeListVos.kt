/*
 * One guide tab type; only isSelected is mutable, defaulting to false.
 */
package com.bramebex.readers.ui.peas.bean

import androidx.annotation.Keep

@Keep
data class TypeListVos(
    val typeId: String,
    val sort: Int,
    val typeName: String,
    var isSelected: Boolean = false
)
