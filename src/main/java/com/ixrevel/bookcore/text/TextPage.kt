package com.ixrevel.bookcore.text

import unnamed.BookPage

/**
 * One laid-out line of a text page, in view pixels: text drawn at [baseline] from [left], or, when
 * [imageSrc] is set, an image fitted into [left]..[right] x [top]..[bottom].
 */
class TextLine(
    val text: String,
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val baseline: Float,
    val isTitle: Boolean = false,
    val imageSrc: String? = null
) {
    /** The text read aloud: the line without its blanks (indents, spaces). */
    val textNoBlack: String = text.filterNot { it.isWhitespace() }

    /** True while this line is being read aloud; ContentTextView highlights it. */
    var isReadAloud = false
}

/**
 * One page of a text book, as ChapterProvider laid it out for the current view size and style.
 */
class TextPage(val lines: List<TextLine>, val chapterIndex: Int) : BookPage {
    /** The page's text as it is read aloud; TextChapter.getReadLength counts these characters. */
    val textNoBlack: String = lines.joinToString("") { it.textNoBlack }

    /**
     * Highlights the line that holds character [aloudSpanStart] of [textNoBlack] and no other.
     */
    fun upPageAloudSpan(aloudSpanStart: Int) {
        removePageAloudSpan()
        var start = 0
        for (line in lines) {
            val end = start + line.textNoBlack.length
            if (aloudSpanStart in start until end) {
                line.isReadAloud = true
                return
            }
            start = end
        }
    }

    fun removePageAloudSpan() {
        lines.forEach { it.isReadAloud = false }
    }
}
