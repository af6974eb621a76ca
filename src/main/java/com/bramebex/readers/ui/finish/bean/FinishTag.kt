/*
 * Wraps a single theme tag name for a book.
 */
package com.bramebex.readers.ui.finish.bean

import androidx.annotation.Keep

@Keep
data class FinishTag(
    val tagName: String
)
