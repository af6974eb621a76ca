/*
 * Groups an appRelId with question and guide lists; every field defaults to null.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class PilotageQuestionEntity(
    val appRelId: Int? = null,
    val questions: List<PilotageQuestions>? = null,
    val guideVos: List<PilotageGuideVos>? = null
)
