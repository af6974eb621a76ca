/*
 * Groups one themed challenge round, ordered by sequence, with its question list.
 */
package com.bramebex.readers.ui.uncover.bean

import androidx.annotation.Keep

@Keep
data class ChallengeEntity(
    val sequence: Int? = 0,
    val themeName: String? = "",
    val questionVoList: MutableList<ChallengeUncoverVo>? = arrayListOf(),
)
