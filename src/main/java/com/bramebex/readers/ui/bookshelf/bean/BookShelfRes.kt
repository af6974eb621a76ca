/*
 * Carries nullable lists of book ids to add and remove.
 */
package com.bramebex.readers.ui.bookshelf.bean

import androidx.annotation.Keep

@Keep
data class BookShelfRes(
    val addBookIdList: List<String>?,
    val removeBookIdList: List<String>?
)
