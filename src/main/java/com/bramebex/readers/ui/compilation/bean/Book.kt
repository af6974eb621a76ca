/*
 * Holds one book's data for the compilation list. @Keep stops code shrinking from removing or
 * renaming the class and its members. isSelect is the only mutable field and carries the row's
 * selection state, which the adapter toggles.
 */
package com.bramebex.readers.ui.compilation.bean

import androidx.annotation.Keep

@Keep
data class Book(
    val author: String,
    val bookName: String,
    val bookType: Int,
    val classTagId: String,
    val coverUrl: String,
    val editorial: String,
    val englishType: Int,
    val formatType: Int,
    val hdVideoUrl: String,
    val id: Int,
    val intro: String,
    val originalWork: String,
    val painter: String,
    val pinyinType: Int,
    val publishingHouse: String,
    val quitPoint: String,
    val readNumber: Int,
    val relationType: Int,
    val releaseType: Int,
    val sdVideoUrl: String,
    val translator: String,
    val videoCoverUrl: String,//视频封面
    val videoUrl: String,
    val winPrize: String,
    val payTypeShow: String,
    val bookshelfType: Int,
    var isSelect: Boolean,
)
