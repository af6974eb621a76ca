/*
 * Holds one book's fields as an immutable data class, with its theme tags as a list of FinishTag.
 */
package com.bramebex.readers.ui.finish.bean

import androidx.annotation.Keep

@Keep
data class CompilationBook(
    val bookName: String,
    val bookType: Int,
    val bookshelfType: Int,
    val coverUrl: String,
    val englishType: Int,
    val formatType: Int,
    val hdVideoUrl: String,
    val id: Int,
    val pinyinType: Int,
    val readNumber: Int,
    val relationType: Int,
    val sdVideoUrl: String,
    val sortNumber: Int,
    val payTypeShow:String,
    val themeTagList: List<FinishTag>,
    val zipUrl: String
) {
}
