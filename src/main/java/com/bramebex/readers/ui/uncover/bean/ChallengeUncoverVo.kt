/*
 * Describes one question with its stem text, audio and image, plus the answer's audio and image
 * and its options list. All properties are nullable with defaults except isPlayer, the only var,
 * which can change after creation.
 */
package com.bramebex.readers.ui.uncover.bean

import androidx.annotation.Keep

@Keep
data class ChallengeUncoverVo(
    val id: String? = "",
    val bankType: Int? = 0,
    val bookId: String? = "",
    val gradeId: String? = "",
    val linkId: String? = "",
    val stem: String? = "",
    val stemAudio: String? = "",
    val answerAudio: String? = "",//答案音频
    val type: Int? = 0,
    val image: String? = "",//问题图片
    val answerImage: String? = "",//答案图片
    val options: MutableList<QuestList>? = arrayListOf(),
    var isPlayer: Boolean = false
)
