/*
 * Serializable pilot guide holding a status code and a nullable question list.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PilotGuideEntity(val pilotStatus: Int, val questionList: List<Question>?): Serializable
