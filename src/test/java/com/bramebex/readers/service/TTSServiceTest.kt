package com.bramebex.readers.service

import android.app.Application
import android.content.Intent
import android.os.Looper
import com.bramebex.readers.ui.books.BookManager
import com.bramebex.readers.ui.books.CallBack
import com.iflytek.cloud.SpeechUtility
import com.ixrevel.bookcore.text.ChapterProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.MessageEvent
import java.time.Duration

/** Read-aloud: the service speaks a chapter from a page on, reports its progress and turns the pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TTSServiceTest {
    class Events {
        val list = mutableListOf<MessageEvent>()

        @Subscribe
        fun on(event: MessageEvent) {
            list.add(event)
        }
    }

    @Test
    fun readAloudWalksTheChapterTurningItsPages() {
        val app = RuntimeEnvironment.getApplication()
        SpeechUtility.createUtility(app, "appid=test")
        val chapter = ChapterProvider.getTextChapter("一", List(6) { "小熊在森林里走来走去，想找一个朋友。".repeat(3) }, 1, 0)
        assertTrue(chapter.getPages().size >= 2)
        BookManager.chapters.clear()
        BookManager.chapters.add(chapter)
        val turned = mutableListOf<Int>()
        BookManager.callBack = object : CallBack {
            override fun moveToNextPage(pageIndex: Int) { turned.add(pageIndex) }
            override fun setPageNum(pageIndex: Int) {}
            override fun resetToNextPage(curTextChapterIndex: Int, pageIndex: Int) {}
        }
        val events = Events()
        EventBus.getDefault().register(events)
        val intent = Intent(app, TTSService::class.java).setAction(TTSService.PLAY_NEW)
            .putExtra(TTSService.INDEX_PAGE, 0).putExtra(TTSService.CHAPTER_INDEX, 0)
        Robolectric.buildService(TTSService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))
        EventBus.getDefault().unregister(events)

        val pages = chapter.getPages().indices.toList()
        assertEquals(pages.dropLast(1), turned)
        assertEquals(pages, events.list.filter { it.type == "TTS_PROGRESS" }.map { it.pageIndex }.distinct())
        assertEquals("TTS_CHANGE", events.list.last().type)
        assertFalse(BookManager.isRun)
    }
}
