/*
 * Pairs a tag's string id with its name; both are non-null.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class Theme1Tag(
    val tagId: String,
    val tagName: String
)
