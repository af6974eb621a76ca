/*
 * One book chapter with separate Chinese and English content and thumbnail URLs, their dimensions,
 * and clue lists; textList defaults to an empty list when omitted.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Chapter(
    val bookId: String,
    val chContentUrl: String?,
    val chThumbnailUrl: String?,
    val chapterName: String,
    val chClueList: List<Clue>?,
    val enClueList: List<Clue>?,
    val enContentUrl: String,
    val enThumbnailUrl: String?,
    val chHeight: Int,
    val chWidth: Int,
    val enHeight: Int,
    val enWidth: Int,
    val textList: List<Text>? = listOf(),
) : Serializable
