/*
 * Response payload for one page of guide works, with the total count.
 */
package com.bramebex.readers.ui.peas.bean

import androidx.annotation.Keep

@Keep
data class HandGuideVo(
    val workList: List<WorkListVos>,
    val total: Int
)
