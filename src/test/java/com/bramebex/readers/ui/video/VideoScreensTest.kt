/*
 * Plays the video screens under Robolectric with ShadowMediaPlayer, against a StubServer. Setup
 * logs a phone in through the repository, stores the token and ids in ConfigManager, creates a
 * child profile, and builds a bare host activity for the launch helpers to start from. Every data
 * source handed to a player is recorded in played, so tests wait on its last entry to know what is
 * playing. Each source reports the same duration, and idleFor moves the main looper's clock past
 * set points in playback. Started screens come from the application's queue and are built by next.
 */
package com.bramebex.readers.ui.video

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.knowledge.KnowledgeTribeActivity
import com.bramebex.readers.ui.question.VideoReadActivity
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import retrofit2.Call
import stubserver.StubServer
import stubserver.answer
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import unnamed.AppContextHolder
import unnamed.ConfigManager
import unnamed.IntentKeys
import unnamed.Repository
import xyz.doikki.videoplayer.player.VideoView
import java.io.File
import java.time.Duration

/** The video screens (J23-J26) against the replacement backend; the player is DKPlayer's MediaPlayer one. */
@RunWith(RobolectricTestRunner::class)
class VideoScreensTest {
    private lateinit var server: StubServer
    /**
     * Filled in order with each data source the player got; until prints it when a wait fails.
     */
    private val played = mutableListOf<String>()
    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = Repository.getInstance()
    private val phone = "13900000301"
    /**
     * A plain activity, used only as the context the launch methods start from.
     */
    private lateinit var host: Activity

    @Before
    fun start() {
        AppContextHolder.init(app)
        server = startBackend()
        // every source plays as a 90-second video; the list keeps what the player was given
        ShadowMediaPlayer.setMediaInfoProvider {
            // The data source keeps its string in a private field, read by reflection.
            played += ReflectionHelpers.getField<String>(it, "dataSource")
            // A duration of 90 000 ms and no preparation delay.
            ShadowMediaPlayer.MediaInfo(90_000, 0)
        }
        await(repo.sendSmsCode(phone, "86"))
        // The code is the one the stub server last issued for this phone.
        val user = await(repo.loginWithCode(phone, server.lastCode("86", phone), "86"))!!.data!!
        // The login answer's token and ids are stored before the child is created.
        ConfigManager.getInstance().apply { token = user.token; userId = user.userId; accountId = user.accountId }
        val child = await(repo.updateChildrenAccount(user.userId.toInt(), user.accountId, "", "小明", 1, "2019-05-01", "", "", "", "", 4))!!.data!!
        // The returned child's id is stored as well.
        ConfigManager.getInstance().childrenId = child.childrenId
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() = stopBackend(server)

    private fun until(what: () -> Boolean) {
        // waitFor is called with no step; on failure the message lists every source played so far.
        val held = waitFor(step = null, cond = what)
        assertTrue("played $played", held)
    }

    /**
     * A member named await, used in this class in place of any top-level one, hands each call to
     * answer together with until as its wait.
     */
    private fun <T> await(call: Call<T>) = answer(call, ::until)

    /** Builds the activity the app last started (from any context) and runs it to resumed. */
    private fun <T : Activity> next(cls: Class<T>, state: Bundle? = null): T {
        // The application's queue is used, since launches come from host or from other screens.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(cls, intent)
        // A given Bundle is passed to setup as saved state, so the screen starts as if restored.
        return (if (state == null) controller.setup() else controller.setup(state)).get()
    }

    /**
     * Runs the main looper's tasks that fall due within that many seconds of simulated time.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun videoBookPlaysShelfAndHdActAndUnpaidStopsAfter60s() {
        VideoActivity.launchBook(host, 8, "数一数")
        val video = next(VideoActivity::class.java)
        until { played.lastOrNull()?.contains("/files/video/b8_sd.mp4") == true }
        video.findViewById<View>(R.id.shelfView).performClick()
        // Waits until book 8 shows up in the shelf list fetched from the backend.
        until { await(repo.ydgBookList)!!.data!!.any { it.id == 8 } }
        video.findViewById<View>(R.id.video_quality).performClick()
        // The quality choices open in a popup window, found through the application's shadow.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.video_quality_hd).performClick()
        until { played.lastOrNull()?.contains("/files/video/b8_hd.mp4") == true }
        val player = video.findViewById<VideoView>(R.id.video_view)
        // Still playing after 50 seconds; after 15 more, 65 in all, it has stopped and the buy-VIP
        // dialog is up, so the cut-off falls in between.
        idleFor(50)
        assertTrue(player.isPlaying)
        idleFor(15)
        assertFalse(player.isPlaying)
        assertTrue(video.isShowBuyVipDialog())
    }

    @Test
    fun theGateReadsPositionsOfAnHourOrMore() {
        val end = CompleteView(host)
        // 12:05 is 12×60+5 = 725; 1:00:05 is 3600+0+5 = 3605.
        assertEquals(725, end.toSeconds("12:05"))
        assertEquals(3605, end.toSeconds("1:00:05"))
    }

    @Test
    fun downloadedVideoPlaysBeforeTheBackendsUrl() {
        val local = File(DataManager.getSdVideoPath(7))
        local.parentFile!!.mkdirs()
        // A 16-byte file at book 7's SD video path is enough for the player to be given it.
        local.writeBytes(ByteArray(16))
        VideoActivity.launchBook(host, 7, "认识颜色")
        next(VideoActivity::class.java)
        until { played.isNotEmpty() }
        // The local path must be the first source the player got.
        assertEquals(local.absolutePath, played.first())
    }

    @Test
    fun knowledgeVideoEndOverlayOpensItsBook() {
        VideoActivity.launch(host, 401, true)
        val video = next(VideoActivity::class.java)
        until { played.lastOrNull()?.contains("/files/video/k401_sd.mp4") == true }
        // Idling 91 seconds passes the 90-second duration every source reports, so the end overlay
        // shows.
        idleFor(91)
        video.findViewById<View>(R.id.tv_read_immediately).performClick()
        val read = shadowOf(app).nextStartedActivity
        assertEquals(ReadActivity::class.java.name, read.component!!.className)
        assertEquals(10, read.getIntExtra(IntentKeys.PICTUREBOOK_ID, 0))
        assertTrue(video.isFinishing)
    }

    @Test
    fun urlVideoPlaysAndFinishesAtItsEnd() {
        PlayVideoActivity.launch(host, server.baseUrl() + "files/video/b7_sd.mp4", "", true)
        val video = next(PlayVideoActivity::class.java)
        until { played.lastOrNull()?.contains("/files/video/b7_sd.mp4") == true }
        // Idling past the 90-second end finishes the screen.
        idleFor(91)
        assertTrue(video.isFinishing)
    }

    @Test
    fun readToCameraUploadsTheRecordingAndSubmits() {
        // This phone is marked as paid on the server.
        server.setPaidForTest("86", phone, true)
        await(repo.removeItem("1001"))
        val recording = File(app.cacheDir, "rec.mp4").apply { writeBytes(ByteArray(64)) }
        VideoReadActivity.launch(host, "1", "6001")
        // The saved state gives the screen a recording, a work time and the question, so it starts
        // as after recording.
        val state = Bundle().apply {
            putString("cameraVideoUri", recording.absolutePath); putLong("workTime", 12_000)
            putString("levelId", "1"); putString("questionId", "6001")
        }
        val screen = next(VideoReadActivity::class.java, state)
        until { screen.findViewById<TextView>(R.id.record_question_title).text.isNotEmpty() }
        screen.findViewById<View>(R.id.record_complete).performClick()
        until { screen.isFinishing }
        val result = shadowOf(screen).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned url points into the server's upload path, so the recording was sent.
        assertTrue(result.getStringExtra("url")!!.contains("files/upload/"))
        assertEquals("6001", result.getStringExtra("questionId"))
        assertTrue(result.getStringExtra("workId")!!.isNotEmpty())
    }

    @Test
    fun knowledgeGridListsTheModulesVideosAndOpensOne() {
        KnowledgeTribeActivity.launch(host, "304")
        val grid = next(KnowledgeTribeActivity::class.java)
        val list = grid.findViewById<RecyclerView>(R.id.recycler_view)
        until { list.adapter!!.itemCount == 4 }
        // Measured and laid out by hand at 1280×800 so that view holders exist for the lookup
        // below.
        list.measure(0, 0); list.layout(0, 0, 1280, 800)
        // The try-out button of position 1 starts video 402 in knowledge mode.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tryOut).performClick()
        val video = shadowOf(app).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, video.component!!.className)
        assertEquals(402, video.getIntExtra("intentId", 0))
        assertTrue(video.getBooleanExtra("IsKnowledgeStatus", false))
    }
}
