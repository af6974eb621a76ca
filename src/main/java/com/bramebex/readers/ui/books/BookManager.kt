/*
 * Process-wide holder of the loaded chapters and the current reading position, shared by every
 * caller. The page methods only forward to callBack and do nothing while it is null.
 */
package com.bramebex.readers.ui.books

import com.ixrevel.bookcore.text.TextChapter

object BookManager {
     val chapters: MutableList<TextChapter> = ArrayList()

    fun getChapter(chapterIndex:Int): TextChapter? {
        // Index -1, the start value of curTextChapterIndex, and any index at or past the end give
        // null.
        return if(chapterIndex==-1 || chapterIndex >= chapters.size){
            null
        } else chapters.get(chapterIndex)
    }

    var curTextChapterIndex = -1
    //章节子页面index
    var indexPage = 0
    var curTextPos = 0f

    var isRun = false
    var isLastPage = false
    var isSpeaking = false

    var callBack: CallBack? = null

    fun moveToNextPage(pageIndex:Int) {
        callBack?.moveToNextPage(pageIndex)
    }

    fun resetToNextPage(curTextChapterIndex:Int,pageIndex: Int) {
        callBack?.resetToNextPage(curTextChapterIndex,pageIndex)
    }

    fun setPageNum(pageIndex:Int) {
        callBack?.setPageNum(pageIndex)
    }
}
