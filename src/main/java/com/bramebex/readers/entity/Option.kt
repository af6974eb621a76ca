/*
 * Serializable option with a grade id and name; audio may be null.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Option(val gradeId: String, val name: String, val audio: String?) : Serializable {}
