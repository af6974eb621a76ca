/*
 * Describes one question with its stem, media links, options, worksUrl and answered flag; every
 * field is nullable and defaults to null.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Java serialization of an instance fails unless every PilotageOptions element in options is
 * itself Serializable.
 */
@Keep
data class PilotageQuestions(
    val id: String? = null,
    val type: Int? = null,
    val levelId: String? = null,
    //问题的排序
    val sort: Int? = null,
    //题干的说明
    val stem: String? = null,
    val stemAudio: String? = null,
    //题的图片
    val image: String? = null,
    //考试标题
    val title: String? = null,
    //阅读示例,类似于题后补充说明
    val example: String? = null,
    val options: List<PilotageOptions>? = null,
    //作品链接
    val worksUrl :String? = null,

    val answered:Int? = null
) : Serializable
