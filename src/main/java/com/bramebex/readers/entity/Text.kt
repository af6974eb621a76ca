/*
 * Carries a chapter id, text content and its own id, and is Serializable.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Text(
    val chapterId: Int,
    val contentText: String,
    val id: Int
): Serializable
