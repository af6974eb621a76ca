/*
 * Pairs a total likes count with a list whose entries may themselves be null.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class WorksEntity(
    val totalLikes: Int ?= 0,
    val workList: List<WorksItemEntity?> ?= listOf()
)
