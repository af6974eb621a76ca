/*
 * Immutable entry for a work; only id is required and non-null, and omitted fields default to
 * empty or zero.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class WorksItemEntity(
    val id: Int,
    val levelId: Int ?= 0,
    val likesNumber: Int ?= 0,
    val title: String ?= "",
    val worksCoverUrl: String?= "",
    val worksUrl: String ?= "",
    val createTime: String?=""
)
