/*
 * Holds one tag's id and name; Serializable so it can be passed serialized.
 */
package com.bramebex.readers.ui.details.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ThemeTag(
    val id: String,
    val tagName: String
):Serializable
