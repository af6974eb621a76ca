/*
 * Bundles a child's reading statistics with a work's title and links into one immutable value that
 * Java serialization can write and read.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * sex defaults to -1, while every other Int field defaults to 0.
 */
@Keep
data class WorksShareEntity (
    val childName: String ?= "",
    val likesNumber: Int ?= 0,
    val readBookNum: Int ?= 0,
    val readDayNum: Int ?= 0,
    val readTime: Int ?= 0,
    val title: String ?= "",
    val worksCoverUrl: String?= "",
    val worksUrl: String ?= "",
    val sex:Int ?= -1,
    val workId: String ?= ""
) : Serializable
