/*
 * Describes one book: name, intro, cover URL, type codes, a minAge to maxAge range and Theme1Tag
 * lists.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

/**
 * Only the two subject tag lists have defaults (empty lists).
 */
@Keep
data class YdgBookEsSearchVos(
    val id: Int,
    val bookName: String,
    val intro: String,
    val bookType: Int,
    val coverUrl: String,
    val themeTagList:List<Theme1Tag>,
    val englishType:Int,
    val maxAge:Int,
    val minAge:Int,
    val subjectClassTagList:List<Theme1Tag>? = emptyList(),
    val subjectTagList:List<Theme1Tag>? = emptyList()
)
