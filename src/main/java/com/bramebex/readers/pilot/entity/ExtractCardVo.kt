/*
 * Holds one card's fields; cardQuality is the only non-nullable property, and the rest accept
 * null.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class ExtractCardVo(val id: String? = "", val cardQuality: Int, val name: String?, val cardImage: String?, val typeName: String?, val content: String?, val contentAudio: String?)
