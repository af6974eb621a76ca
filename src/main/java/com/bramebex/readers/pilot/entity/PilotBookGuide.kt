package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

/**
 *描述：(飞行员风采导读实体)
 */
@Keep
data class PilotBookGuide(
    val audioUrl: String? = "",
    val content: String? = "",
    val id: String? = "",
    val levelId: String? = ""
)
