/*
 * Pairs a tag's name with its type string, kept from shrinking.
 */
package com.bramebex.readers.ui.compilation.bean

import androidx.annotation.Keep

@Keep
data class Tag(
    val tagName: String,
    val tagType: String
)
