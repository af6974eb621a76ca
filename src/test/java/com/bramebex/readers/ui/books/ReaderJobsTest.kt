package com.bramebex.readers.ui.books

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bramebex.readers.base.App
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.service.TTSService
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.finish.BookFinishActivity
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import com.ixrevel.bookcore.BookAdapter
import com.ixrevel.bookcore.BookView
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.http_lib.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubserver.StubServer
import stubserver.login
import stubserver.startBackend
import stubserver.stopBackend
import unnamed.AppContextHolder
import unnamed.ConfigManager
import unnamed.HttpDownloader
import unnamed.ZipUtils
import me.jessyan.autosize.AutoSizeCompat
import java.io.File
import java.time.Duration

/** The reader jobs against the replacement backend: picture books (J19), pinyin (J20), text books (J21). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderJobsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun start() {
        AppContextHolder.init(app)
        server = startBackend()
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @After
    fun stop() = stopBackend(server)

    /**
     * Runs the main looper (and its clock) until the condition holds, for up to 30 s; with a screen given, each
     * step also draws it, as the display does (page turns animate from draws).
     */
    private fun until(screen: Activity? = null, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        val frame = screen?.let { Bitmap.createBitmap(it.window.decorView.width, it.window.decorView.height, Bitmap.Config.ARGB_8888) }
        while (!condition() && System.currentTimeMillis() < end) {
            frame?.let { screen.window.decorView.draw(Canvas(it)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
        }
        assertTrue("timed out", condition())
    }

    /** Logs a child in with the code the backend issued; the account stays unpaid. */
    private fun login(phone: String) {
        server.login(phone, wait = { until(condition = it) }).let { ConfigManager.getInstance().childrenId = it.childrenId }
    }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** A reader's pace: BookView drops a page selection that comes within 300 ms (wall clock) of the last one. */
    private fun pace() = Thread.sleep(350)

    /** A screen to start others from. */
    private fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Suppress("UNCHECKED_CAST")
    private fun <A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    /** The audio file a clue's URL is kept under, made playable for the shadow player. */
    private fun playable(file: File): File = file.also {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.path), ShadowMediaPlayer.MediaInfo(1000, 0))
    }

    private fun playing(file: File) = players.any { shadowOf(it).dataSource == DataSource.toDataSource(file.path) && it.isPlaying }

    private fun page(book: BookView) = (book.adapter!!.viewHolders[book.currentItem()] as BookAdapter.BookImageViewHolder).imageTagLayout!!

    /** A finger's tap at (x, y) of the view. */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Taps the middle of a clue box of the current page. */
    private fun tapBox(book: BookView, rect: RectF) {
        val layout = page(book)
        val p = floatArrayOf(rect.centerX(), rect.centerY())
        layout.imageView.imageMatrix.mapPoints(p)
        tap(layout.imageView, p[0], p[1])
    }

    private fun <T : View> ViewGroup.find(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            if (child is ViewGroup) child.find(type)?.let { return it }
        }
        return null
    }

    /** J19: from its details a paid book opens, a clue box shows its text and plays it, pages turn, page 5 is refused. */
    @Test
    fun pictureBookShowsAndPlaysItsCluesTurnsAndRefusesPageFiveUnpaid() {
        login("13900000191")
        AutoSizeCompat.autoConvertDensity(app.resources, 960f, true) // the density home leaves (its getResources)
        val details: BookDetailsActivity = open(Intent(app, BookDetailsActivity::class.java).putExtra("ID", 3))
        until { details.binding.detailsTitle.text == "小蝌蚪的一天" }
        details.binding.detailsReadLayout.performClick()
        val reader: ReadActivity = open(next())
        val book = reader.mBinding.bookView
        until { !book.getRectangles().isNullOrEmpty() }
        assertEquals("1/6", reader.mBinding.readPageText.text.toString())
        assertEquals(View.VISIBLE, reader.mBinding.guideView.visibility)

        val audio = playable(File(App.audioPath, "clue-3011.wav"))
        tapBox(book, book.getRectangles()!![0].rect)
        until { playing(audio) }
        assertEquals("池塘里有小蝌蚪。", book.getBottomInfoWin()!!.content)

        for (n in 2..4) {
            pace()
            book.toNext()
            until(reader) { reader.mBinding.readPageText.text.toString() == "$n/6" }
        }
        // a finger where the page shows a box: the page bitmap is drawn as large as its pixels
        until { book.getRectangles()!!.size == 2 && page(book).imageView.drawable != null }
        val box = book.getRectangles()!![1].rect
        tap(page(book).imageView, box.centerX(), box.centerY())
        assertEquals("它遇。", book.getBottomInfoWin()?.content)
        book.toNext()
        until(reader) { ShadowDialog.getLatestDialog() is PurchaseBenefitsDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("4/6", reader.mBinding.readPageText.text.toString())
        // a finger on the guide takes it a step on
        tap(reader.mBinding.guideView, 10f, 10f)
        assertEquals(1, reader.mBinding.guideView.guideIndex)
    }

    /** J19: turning past a book's last page reports the reading and opens the finish screen. */
    @Test
    fun lastPageLeadsToTheFinishScreen() {
        login("13900000192")
        ReadActivity.launch(host(), 1, 1, "", "", false)
        val reader: ReadActivity = open(next())
        val book = reader.mBinding.bookView
        until { reader.mBinding.readPageText.text.toString() == "1/6" }
        pace()
        book.setPageNum(6)
        until { reader.mBinding.readPageText.text.toString() == "6/6" }
        book.toNext()
        until(reader) { reader.isFinishing }
        assertEquals(BookFinishActivity::class.java.name, next().component!!.className)
    }

    /** J20: a downloaded book read in learn mode: a tap on a character opens its pinyin dialog, which plays the book's own audio, else the backend's. */
    @Test
    fun tapOnACharacterOpensItsPinyinDialog() {
        login("13900000201")
        val zip = File(app.cacheDir, "1.zip")
        var done = false
        HttpDownloader.getInstance().download(server.baseUrl() + "files/zip/1.zip", zip.path, object : HttpClient.OnDownloadListener {
            override fun onSuccess() { done = true }
            override fun onFailed(e: Exception?) = throw AssertionError(e)
            override fun onProgress(progress: Int) {}
        })
        until { done }
        ZipUtils.unzipFile(zip.path, DataManager.getBooksRoot() + 1)
        ReadActivity.launch(host(), 1, 1, "", "", false)
        val reader: ReadActivity = open(next())
        val book = reader.mBinding.bookView
        until { !book.getRectangles().isNullOrEmpty() }
        reader.mBinding.readLearnBtn.performClick()
        tapBox(book, book.getRectangles()!![0].rect)
        until { book.getPinYinInfoWin() != null }
        val pinyin = page(book).imageMap.find(PinyinTextView::class.java)!!
        until { pinyin.words.isNotEmpty() && !pinyin.words[0].pinyinTextRect.isEmpty }
        val audio = playable(DataManager.getPinyinAudioFile(1, "小", "xiao3"))
        tap(pinyin, pinyin.words[0].pinyinTextRect.exactCenterX(), pinyin.words[0].pinyinTextRect.exactCenterY())
        val dialog: PinyinDialogActivity = open(next())
        assertEquals("小", dialog.findViewById<android.widget.TextView>(com.bramebex.readers.R.id.tv_text)!!.text.toString())
        until { playing(audio) }
        // without the book's copy (a book read from the network) the sound is fetched from the backend
        audio.delete()
        val fetched = playable(File(App.audioPath, "小(xiao3).mp3"))
        dialog.findViewById<View>(com.bramebex.readers.R.id.img_audio).performClick()
        until { playing(fetched) }
    }

    /** J21: a text book opens paginated, a bigger font gives more pages, read-aloud walks the text and highlights it. */
    @Test
    fun textBookPaginatesFollowsTheFontAndReadsAloud() {
        login("13900000211")
        ReadActivity.launch(host(), 0, 5, "", "", true)
        val reader: ReadTextActivity = open(next())
        fun pages() = reader.mBinding.viewPageStatus.text.toString().substringAfter('/').toIntOrNull() ?: 0
        until { pages() > 0 }
        val before = pages()
        pace()
        reader.mBinding.fontTv.performClick()
        reader.fontStyleDialog!!.seekBar!!.progress = 9
        until { pages() > before }

        reader.mBinding.iconPlayTv.performClick()
        Robolectric.buildService(TTSService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val page = BookManager.indexPage
        until { BookManager.getChapter(BookManager.curTextChapterIndex)!!.getPage(page - 1)!!.lines.any { it.isReadAloud } }
        until(reader) { reader.mBinding.viewPageStatus.text.toString().startsWith("${page + 1}/") }
    }
}
