/*
 * Bundles a book's descriptive details, reader age range, read count and tag lists into one data
 * class; every field is fixed after construction except bookInfo, which is nullable and can be
 * reassigned.
 */
package com.bramebex.readers.ui.details.bean

import androidx.annotation.Keep

/**
 * The two subject tag lists default to empty but still accept null, so readers must handle both.
 */
@Keep
data class YdgBookIntroVo(
    val author: String,
    val bookName: String,
    val bookType: Int,
    val bookshelfType: Int,
    val classTagId: String,
    val classTagName: String,
    val coverUrl: String,
    val editorial: String,
    val englishType: Int,
    val formatType: Int,
    val id: Int,
    val intro: String,
    val maxAge: Int,
    val minAge: Int,
    val originalWork: String,
    val painter: String,
    val pinyinType: Int,
    val publishingHouse: String,
    val readNumber: Long,
    val relationType: Int,
    val themeTagList: List<ThemeTag>,
    val translator: String,
    val winPrize: String,

    var bookInfo:String?,
    val bigSubjectTagList: List<ThemeTag>? = emptyList(),
    val subjectTagList: List<ThemeTag>?=emptyList()
)
