/*
 * Subject tag with a type code; its selection flag is mutable and starts false.
 */
package com.bramebex.readers.ui.allbooks.bean

import androidx.annotation.Keep

@Keep
data class ThemeContent(
    val id: Int, val tagName: String, val tagType: Int,
    var isThemeSelectStatus: Boolean = false
)
