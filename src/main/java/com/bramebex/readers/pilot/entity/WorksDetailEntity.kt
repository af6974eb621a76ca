/*
 * Holds one work's fields as an immutable value; its ids are strings, unlike the integer ids in
 * WorksItemEntity.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

/**
 * Each field is nullable, and an omitted constructor argument defaults to an empty string or zero.
 */
@Keep
data class WorksDetailEntity(
    val id: String?= "",
    val levelId: String ?= "",
    val likesNumber: Int ?= 0,
    val title: String ?= "",
    val worksCoverUrl: String ?= "",
    val worksUrl: String ?= "",
    val createTime: String ?= "",
    val questionId: String ?= "",
    val type: String?= ""
)
