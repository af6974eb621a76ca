/*
 * Holds one reading entry: its book, a list of PilotBookGuide items, and stem, title and example
 * text.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep
import com.bramebex.readers.entity.YdgBookVo

@Keep
data class PilotReadBookEntity(
    val id: String? = "",
    var ydgBookVo: YdgBookVo? = null,
    val guides: List<PilotBookGuide> = emptyList(),
    val stem: String? = "",
    val title: String? = "",
    val example: String? = ""
)
