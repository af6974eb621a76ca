/*
 * Describes one answer option of a question: text, audio and image content plus the correct flag,
 * held in the options list of ChallengeUncoverVo.
 */
package com.bramebex.readers.ui.uncover.bean

import androidx.annotation.Keep

@Keep
data class QuestList(
    val content: String? = "",//内容
    val contentAudio: String? = "",//音频
    val correct: Int? = 0,//是否是正确答案
    val id: String? = "",
    val questionId: String? = "",
    val image: String? = "",
    val status: Int? = 0,
    val type: Int? = 0,
    val updateTime: String? = "",
)
