/*
 * Carries a guide's type, text and audio, all nullable strings, and is Serializable for Java
 * serialization.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PilotageGuideVos(val type:String? = null,
                            val guide:String? = null,
                            val audio:String? = null):Serializable
