/*
 * Wraps an optional ExtractCardVo and a nullable WorkDetailData with status integers;
 * finishStatus, vipStatus and rushStatus stay mutable after construction.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class ExtractDetailEntity(val id: String? = "", val cardResVo: ExtractCardVo? = null, var finishStatus: Int, var vipStatus: Int = -1, var rushStatus: Int, val sortNumber: Int, val worksVo: com.bramebex.readers.pilot.entity.WorkDetailData?,
                               val unfinishedStatus: Int? = 0, val levelId: String? = "")
