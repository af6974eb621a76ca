/*
 * Holds one compilation's books, name, intro, type, URL, id, age range and tags; bigSubjectTagList
 * may be null and defaults to empty.
 */
package com.bramebex.readers.ui.compilation.bean

import androidx.annotation.Keep

@Keep
data class YdgCompilationInfoVo(
    val bookList: List<Book>,
    val compilationIntro: String,
    val compilationName: String,
    val compilationType: String,
    val compilationUrl: String,
    val id: Int,
    val maxAge: Int,
    val minAge: Int,
    val tagList: List<Tag>,
    val bigSubjectTagList: List<Tag>? = emptyList()
)
