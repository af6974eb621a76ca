/*
 * Renders a TextPage on a custom View: text lines are drawn with ChapterProvider's shared paints,
 * and image lines are fetched with Glide into a per-view bitmap cache, then scaled into their line
 * box. setContent swaps the page and empties both the cache and the set of requested sources, so
 * late Glide results for a previous page are dropped. Each finished load calls invalidate, so
 * onDraw repaints with the image.
 */
package com.ixrevel.bookcore

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ixrevel.bookcore.text.ChapterProvider
import com.ixrevel.bookcore.text.TextLine
import com.ixrevel.bookcore.text.TextPage

/**
 * Draws one text page as ChapterProvider laid it out: its lines in the provider's paints, the line
 * being read aloud in the highlight colour, and its images once loaded.
 */
class ContentTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var textPage: TextPage? = null
    private val images = mutableMapOf<String, Bitmap>()
    /**
     * Sources requested since the last setContent; a source stays here after its load ends, so it
     * is requested at most once per page.
     */
    private val loading = mutableSetOf<String>()
    private val aloudPaint = TextPaint()
    private val imageMatrix = Matrix()

    fun setContent(textPage: TextPage) {
        this.textPage = textPage
        images.clear()
        loading.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val page = textPage ?: return
        for (line in page.lines) {
            val src = line.imageSrc
            if (src != null) {
                drawImage(canvas, line, src)
                continue
            }
            var paint = if (line.isTitle) ChapterProvider.titlePaint else ChapterProvider.contentPaint
            if (line.isReadAloud) {
                // Copies size, typeface and colour from the shared paint so only the colour
                // changes, leaving the shared paint untouched.
                aloudPaint.set(paint)
                aloudPaint.color = ALOUD_COLOR
                paint = aloudPaint
            }
            canvas.drawText(line.text, line.left, line.baseline, paint)
        }
    }

    private fun drawImage(canvas: Canvas, line: TextLine, src: String) {
        val bitmap = images[src]
        if (bitmap == null) {
            // With no bitmap yet, the load is sized to the line box (a 600x450 box requests
            // 600x450), and nothing is drawn until it arrives.
            load(src, (line.right - line.left).toInt(), (line.bottom - line.top).toInt())
            return
        }
        // CENTER keeps the aspect ratio: a 1200x600 bitmap in a 600x450 box scales by 0.5 to
        // 600x300, centred 75 px below the top.
        imageMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(line.left, line.top, line.right, line.bottom),
            Matrix.ScaleToFit.CENTER
        )
        canvas.drawBitmap(bitmap, imageMatrix, null)
    }

    private fun load(src: String, width: Int, height: Int) {
        // add is false for a source already requested, and an empty box is marked but never
        // loaded.
        if (!loading.add(src) || width <= 0 || height <= 0) return
        Glide.with(context).asBitmap().load(src).into(object : CustomTarget<Bitmap>(width, height) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Skips results for a page that setContent has since replaced.
                if (src in loading) {
                    images[src] = resource
                    invalidate()
                }
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                images.remove(src)
            }
        })
    }

    private companion object {
        const val ALOUD_COLOR = 0xFFFF960B.toInt()
    }
}
