package com.ixrevel.bookcore.text

import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Html
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.ImageSpan
import android.util.TypedValue

import unnamed.BookCore

/**
 * Lays text books out: a chapter's HTML becomes paragraphs (parseHtml2String), the paragraphs
 * become pages of the book view's size in the configured style (getTextChapter).
 */
object ChapterProvider {
    /** A paragraph that is an image: IMG_START + path or URL + IMG_END. */
    private const val IMG_START = "<img src=\""
    private const val IMG_END = "\">"
    /** Two ideographic spaces open each paragraph. */
    private const val INDENT = "\u3000\u3000"
    private const val LINE_SPACING = 1.5f

    private var viewWidth = 0
    private var viewHeight = 0
    private var paddingHorizontal = 0f
    private var paddingVertical = 0f

    val contentPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.DEFAULT_BOLD }

    private val displayMetrics
        get() = (BookCore.getContext()?.resources ?: Resources.getSystem()).displayMetrics

    init {
        upStyle()
    }

    /**
     * Takes the text size of ReadBookConfig (sp); pages laid out afterwards use it.
     */
    fun upStyle() {
        val dm = displayMetrics
        contentPaint.textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, ReadBookConfig.config.textSize.toFloat(), dm
        )
        contentPaint.color = 0xFF333333.toInt()
        titlePaint.textSize = contentPaint.textSize * 1.2f
        titlePaint.color = 0xFF000000.toInt()
        paddingHorizontal = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, dm)
        paddingVertical = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36f, dm)
    }

    /**
     * The book view's size; until it is known the screen's size is used.
     */
    fun upViewSize(width: Int, height: Int) {
        if (width > 0 && height > 0) {
            viewWidth = width
            viewHeight = height
        }
    }

    /**
     * The chapter's HTML as paragraphs of plain text, blanks trimmed and empty ones dropped; an
     * image becomes a paragraph of its own whose "/"-rooted path is taken into [bookDir] when the
     * book is local.
     */
    fun parseHtml2String(html: String, isLocal: Boolean, bookDir: String): List<String> {
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        val images = spanned.getSpans(0, spanned.length, ImageSpan::class.java)
            .sortedBy { spanned.getSpanStart(it) }
        val paragraphs = mutableListOf<String>()
        fun addText(start: Int, end: Int) {
            spanned.substring(start, end).split('\n').map { it.trim() }.filter { it.isNotEmpty() }
                .forEach { paragraphs.add(it) }
        }
        var start = 0
        for (image in images) {
            addText(start, spanned.getSpanStart(image))
            val src = image.source ?: ""
            val path = if (isLocal && src.startsWith("/")) bookDir + src else src
            if (path.isNotEmpty()) paragraphs.add(IMG_START + path + IMG_END)
            start = spanned.getSpanEnd(image)
        }
        addText(start, spanned.length)
        return paragraphs
    }

    /**
     * Lays the title and paragraphs out into pages: lines of LINE_SPACING times the text height,
     * a half-line gap after each paragraph, images as wide as the text (height from the image
     * file, else 3/4 of the width, at most a page).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getTextChapter(title: String, contents: List<String>, chaptersSize: Int, chapterIndex: Int): TextChapter {
        val dm = displayMetrics
        val left = paddingHorizontal
        val right = (if (viewWidth > 0) viewWidth else dm.widthPixels) - paddingHorizontal
        val top = paddingVertical
        val bottom = (if (viewHeight > 0) viewHeight else dm.heightPixels) - paddingVertical
        val width = (right - left).toInt().coerceAtLeast(1)
        val pages = mutableListOf<TextPage>()
        var lines = mutableListOf<TextLine>()
        var y = top
        fun fit(height: Float) {
            if (y + height > bottom && lines.isNotEmpty()) {
                pages.add(TextPage(lines, chapterIndex))
                lines = mutableListOf()
                y = top
            }
        }
        fun addText(text: String, paint: TextPaint, isTitle: Boolean, gapAfter: Float) {
            val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width).build()
            val fm = paint.fontMetrics
            val lineHeight = (fm.descent - fm.ascent) * LINE_SPACING
            for (i in 0 until layout.lineCount) {
                fit(lineHeight)
                val lineText = text.substring(layout.getLineStart(i), layout.getLineEnd(i))
                val baseline = y + (lineHeight - (fm.descent - fm.ascent)) / 2 - fm.ascent
                lines.add(TextLine(lineText, left, y, right, y + lineHeight, baseline, isTitle))
                y += lineHeight
            }
            y += gapAfter
        }
        addText(title, titlePaint, true, titlePaint.textSize)
        for (content in contents) {
            if (content.startsWith(IMG_START) && content.endsWith(IMG_END)) {
                val src = content.substring(IMG_START.length, content.length - IMG_END.length)
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(src, bounds)
                var height = if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                    width * bounds.outHeight / bounds.outWidth.toFloat()
                } else {
                    width * 0.75f
                }
                height = height.coerceAtMost(bottom - top)
                fit(height)
                lines.add(TextLine("", left, y, right, y + height, y + height, imageSrc = src))
                y += height + contentPaint.textSize / 2
            } else {
                addText(INDENT + content, contentPaint, false, contentPaint.textSize / 2)
            }
        }
        pages.add(TextPage(lines, chapterIndex))
        return TextChapter(title, pages)
    }
}
