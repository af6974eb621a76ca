/*
 * Immutable, Serializable summary of a book. Every field is nullable and has no default, so each
 * constructor call must pass all nine values, even if some are null.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BookBriefVo (
    val id: Int?,
    val bookName: String?,
    val coverUrl: String?,
    val bookType: Int?,
    val relationType: Int?,
    val formatType: Int?,
    val pinyinType: Int?,
    val englishType: Int?,
    val readNumber: Int?, //阅读人数
) : Serializable
