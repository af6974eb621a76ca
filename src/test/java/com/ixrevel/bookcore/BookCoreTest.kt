/*
 * Tests the book core in two ways: laying chapter HTML out into pages of a fixed size, and mapping
 * a page's tap boxes onto the bitmap a BookView shows. The text test parses HTML into lines and
 * builds a chapter, then checks line bounds, kept text, image paths and the read-aloud helpers.
 * The tap test writes a PNG and loads it as a PageItem with one rectangle. It waits on the main
 * looper until the view exposes the mapped box, then dispatches taps inside and outside that box
 * through a recording callback. Native graphics mode lets text measuring and bitmap decoding run
 * for real.
 */
package com.ixrevel.bookcore

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.text.ChapterProvider
import com.ixrevel.bookcore.win.InfoWindow
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.BookCore
import unnamed.BookViewCallback
import unnamed.PageItem

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w600dp-h900dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookCoreTest {

    @Test
    fun chapterHtmlIsPaginatedIntoPagesOfTheViewSize() {
        // The core is initialised, then the provider's style and view size are set, all before any
        // parsing. The 480x640 given to upViewSize is the area every line is checked against
        // below.
        BookCore.init(RuntimeEnvironment.getApplication())
        ChapterProvider.upStyle()
        ChapterProvider.upViewSize(480, 640)
        val paragraph = "小兔子跳过了小河，看见一片青草地。".repeat(8)
        // Six repeated paragraphs give more text than fits on one page. They are followed by an
        // image with a root-relative src and a last paragraph with entities, where &nbsp; is
        // dropped from the plain text and &amp; becomes &.
        val html = "<p>$paragraph</p>".repeat(6) + "<p><img src=\"/file/pic.png\"></p><p>&nbsp;完&amp;</p>"
        val lines = ChapterProvider.parseHtml2String(html, true, "/books/7")
        val chapter = ChapterProvider.getTextChapter("第一章", lines, 1, 0)
        val pages = chapter.getPages()
        assertTrue(pages.size > 1)
        // Every line's top and bottom stay within the 640 px height given to upViewSize.
        pages.flatMap { it.lines }.forEach { assertTrue(it.top >= 0f && it.bottom <= 640f) }
        // every character is kept, in order; the image is taken into the book's folder
        assertEquals("第一章" + paragraph.repeat(6) + "完&", pages.joinToString("") { it.textNoBlack })
        assertEquals(listOf("/books/7/file/pic.png"), pages.flatMap { it.lines }.mapNotNull { it.imageSrc })
        // read-aloud: book-wide page indexes, and the line holding the spoken character is lit
        chapter.startPage = 3
        // With startPage 3, book page 4 is the chapter's second page, pages[1]. getReadLength(4)
        // is the text length of the pages before it, here only pages[0].
        assertEquals(pages[1], chapter.getPage(4))
        assertEquals(pages[0].textNoBlack.length, chapter.getReadLength(4))
        val page = pages[0]
        // Putting the spoken position at the first line's length lands on the first character of
        // the second line, so of the first two lines only the second is marked.
        page.upPageAloudSpan(page.lines[0].textNoBlack.length)
        assertEquals(listOf(false, true), page.lines.take(2).map { it.isReadAloud })
    }

    @Test
    fun tapBoxesAreMappedToTheShownBitmapAndHitByATap() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bookView = BookView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(bookView, ViewGroup.LayoutParams(500, 750))
        val file = File(activity.cacheDir, "page.png")
        file.outputStream().use { Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // a 1000x1500 page whose image is 200x300 px, shown fitted into 500x750
        val page = PageItem(file.path).apply {
            setWidth(1000)
            setHeight(1500)
            // The rectangle is given in page units, and its id c1 is what the callback records.
            setRectangles(mutableListOf(Rectangle("c1", RectF(100f, 150f, 300f, 450f), null, "clue")))
        }
        val tapped = mutableListOf<String>()
        // The callback ignores rectangleClick's null case, so tapped holds only the ids of boxes
        // that were hit.
        bookView.bookViewCallback = Callback { tapped.add(it.id) }
        bookView.loadBook(listOf(page))
        // The 1000x1500 page is shown at 500x750, so page units are halved: (100,150,300,450)
        // becomes (50,75,150,225).
        val shown = RectF(50f, 75f, 150f, 225f)
        assertEquals(shown, awaitBox(bookView))
        // The point (100,150) falls inside the shown box and (400,600) falls outside it, so c1 is
        // recorded once.
        tap(bookView, 100f, 150f)
        tap(bookView, 400f, 600f)
        assertEquals(listOf("c1"), tapped)
        // shown again, the page's box is mapped from its page units once more, not from the last result
        bookView.adapter?.notifyItemChanged(0)
        // A short idle lets the rebind queued by notifyItemChanged run before polling starts
        // again.
        idle(100)
        assertEquals(shown, awaitBox(bookView))
    }

    /**
     * Polls up to 200 rounds. Each round advances the looper 20 ms and sleeps 10 ms of real time,
     * and the first rectangle's rect is returned as soon as the view has one; after the last round
     * the result is null.
     */
    private fun awaitBox(bookView: BookView): RectF? {
        repeat(200) {
            idle(20)
            bookView.getRectangles()?.firstOrNull()?.let { return it.rect }
            Thread.sleep(10)
        }
        return null
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart. It then advances the looper 1100 ms
     * so that click handling delayed on the main looper has run before the next step.
     */
    private fun tap(bookView: BookView, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        bookView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        bookView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(1100)
    }

    /**
     * Moves the main looper's clock forward by ms and runs whatever falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Every BookViewCallback method is a no-op except rectangleClick, which passes non-null
     * rectangles on; canToPage always allows and disableSwipe never disables.
     */
    private class Callback(val onTap: (Rectangle) -> Unit) : BookViewCallback {
        override fun onPageSelected(page: Int, pageCount: Int, chapterIndex: Int) {}
        override fun onMove() {}
        override fun loadImage(page: Int) {}
        override fun loadImagePre(page: Int) {}
        override fun rectangleClick(rectangle: Rectangle?) { rectangle?.let(onTap) }
        override fun onLastPageSwipe() {}
        override fun mapClick() {}
        override fun canToPage(page: Int) = true
        override fun disableSwipe() = false
        override fun onStateChanged() {}
        override fun clickWords(word: PinyinTextView.PinyinWord?) {}
        override fun infoWinClick(infoWindow: InfoWindow?) {}
    }
}
