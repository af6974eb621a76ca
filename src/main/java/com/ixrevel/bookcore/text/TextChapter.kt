package com.ixrevel.bookcore.text

/**
 * A chapter of a text book laid out into pages. Page indexes are book-wide: the reader sets
 * [startPage] to the index of the chapter's first page once the chapters are joined.
 */
class TextChapter(val title: String, private val textPages: List<TextPage>) {
    var startPage = 0

    fun getPages(): List<TextPage> = textPages

    /** The page at book-wide index [index], or null when it is not in this chapter. */
    fun getPage(index: Int): TextPage? = textPages.getOrNull(index - startPage)

    /** Book-wide index of the chapter's last page. */
    fun getLastIndex(): Int = startPage + textPages.size - 1

    /** Characters read aloud in this chapter before book-wide page [pageIndex]. */
    fun getReadLength(pageIndex: Int): Int =
        textPages.take((pageIndex - startPage).coerceIn(0, textPages.size)).sumOf { it.textNoBlack.length }
}
