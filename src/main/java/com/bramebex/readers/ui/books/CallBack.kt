/*
 * Page navigation hooks that BookManager forwards its page calls to.
 */
package com.bramebex.readers.ui.books

interface CallBack {
    fun moveToNextPage(pageIndex:Int)
    fun setPageNum(pageIndex:Int)
    fun resetToNextPage(curTextChapterIndex:Int,pageIndex: Int)
}
