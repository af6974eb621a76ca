package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 知识部落实体类
 */
@Keep
data class KnowledgeTribeEntity (
    val id:String,
    var levelId:String,
    val knowledgeName:String,
    val coverUrl:String?,
    val videoUrl:String?,
    val hdVideoUrl:String?,
    val sdVideoUrl:String?,
    val relevanceBookId:String?,
    val newEnd:String?,
    val newBegin:String?,
    val bookName:String?,
    val bookCoverUrl:String?,
    val quitPoint:String?,
    val bookBriefVo:BookBriefVo?
):Serializable
