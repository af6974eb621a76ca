/*
 * Holds one question's stem text, stem audio, type and option list, serializable.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Question(
    val optionList: List<Option>,
    val stem: String,
    val stemAudio: String,
    val type: String
) : Serializable
