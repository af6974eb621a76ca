/*
 * Immutable record for one book entry: name, cover and HD/SD background URLs, numeric format and
 * type codes, read count, shelf, zip URL, sort number and a permission display flag.
 */
package com.bramebex.readers.ui.allbooks.bean

import androidx.annotation.Keep

@Keep
data class AllBooksVo(
    val id: Int,
    val bookName: String,               // 书名称
    val coverUrl: String,              // 书封面
    val hdVideoUrl: String,            // 高清图书背景
    val sdVideoUrl: String,            // 标清图书背景
    val bookType: Int,                 // 图书格式
    val relationType: Int,
    val formatType: Int,
    val pinyinType: Int,
    val englishType: Int,
    val readNumber: Int,
    val bookshelfType: String,      //书库
    val zipUrl: String,
    val sortNumber: String,
     val payTypeShow: String         // 权限显示标志
)
