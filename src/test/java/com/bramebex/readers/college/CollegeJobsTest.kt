/*
 * Drives the college screens end to end under Robolectric against a StubServer that is started
 * before each test and stopped after it. Each test logs in a different phone number and opens
 * activities with Robolectric. It then reads the intents they start from the shadow application
 * and opens the next activity itself, because Robolectric only records started intents. All
 * waiting goes through until, so network replies and posted work land before any assertion. The
 * tests cover the home list and its dialogs, one level's chain of links, a challenge lesson's
 * result and the review list.
 */
package com.bramebex.readers.college

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.college.details.CollegeLevelDetailsActivity
import com.bramebex.readers.college.details.LevelFinishActivity
import com.bramebex.readers.college.details.LinkSettle
import com.bramebex.readers.college.edit.ChallengeFinishActivity
import com.bramebex.readers.college.home.CollegeHomeActivity
import com.bramebex.readers.college.widget.ContactTeacherDialog
import com.bramebex.readers.entity.ChallengeEndBean
import com.bramebex.readers.entity.LevelEndBean
import com.bramebex.readers.ui.PPTActivity
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.excessive.EndExcessiveActivity
import com.bramebex.readers.ui.excessive.StartExcessiveActivity
import com.bramebex.readers.ui.uncover.ChallengeUncoverActivity
import com.bramebex.readers.ui.uncover.question.ChoiceQuestionView
import com.bramebex.readers.ui.video.VideoActivity
import com.bramebex.readers.utils.PassSecretDialog
import com.bramebex.readers.widget.LinkExcessiveDialog
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import com.google.android.flexbox.FlexboxLayout
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Call
import stubserver.StubServer
import stubserver.forgetStores
import stubserver.login
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import unnamed.AppContextHolder
import unnamed.CollegeHomeAdapter
import unnamed.ExcessiveManager
import unnamed.FlutterMethodChannel
import unnamed.OpenWeekDialog
import unnamed.Repository

/** The college jobs against the replacement backend: home (J28), a level's links (J29), the lesson (J30), the review (J31). */
@RunWith(RobolectricTestRunner::class)
class CollegeJobsTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        AppContextHolder.init(app)
        server = startBackend()
        forgetStores()
    }

    @After
    fun stop() = stopBackend(server)

    /** Runs the main looper (and its clock) until the condition holds, for up to 30 s. */
    private fun until(condition: () -> Boolean) = assertTrue("timed out", waitFor(cond = condition))

    /**
     * Hands stubserver.await the until helper as its way of waiting, so a Retrofit call completes
     * by running the main looper.
     */
    private fun <T> await(call: Call<T>) = stubserver.await(call, ::until)

    /** Logs in with the code the backend issued and makes the child (fifth grade: both neighbours exist); a member if paid. */
    private fun login(phone: String, paid: Boolean) {
        server.login(phone, grade = 5, sex = 1, birthday = "2018-01-01", wait = ::until)
        // Sets the paid flag for the number under country code 86 after login. The first test
        // later flips this flag mid-test.
        server.setPaidForTest("86", phone, paid)
    }

    /**
     * Builds a LinkSettle in which every listed question id is marked correct with type 1. For
     * example, settle(705, null, 5007, 5008, 5009) yields level 705 with linkId left at its
     * default and three right answers, while settle(704, 908) yields link 908 with no answers.
     */
    private fun settle(levelId: Int, linkId: Int? = null, vararg right: Int) = LinkSettle().apply {
        this.levelId = levelId
        linkId?.let { this.linkId = it }
        appQuestionRelationVos = right.map { LinkSettle.AppQuestionRelationVos().apply { questionId = it; correct = 1; type = 1 } }
    }

    /**
     * nextStartedActivity removes the intent from the shadow queue, so each call returns the next
     * one. The peekNextStartedActivity waits elsewhere look without removing.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /** The row's holder, once the list has scrolled it into view. */
    private fun RecyclerView.row(position: Int): RecyclerView.ViewHolder {
        // Holders exist only for laid-out rows, so the list is scrolled first and the looper is
        // run until the holder appears.
        scrollToPosition(position)
        until { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!
    }

    /**
     * setup() takes the activity through create, start and resume before returning it, so its
     * views and first requests are live.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent): A = Robolectric.buildActivity(type, intent).setup().get()

    /** Settles a link on the end screen; where the next link follows, taps its transition dialog. */
    private fun endLink(next: Boolean = true) {
        // Opens the end screen from the intent the previous screen started.
        open(EndExcessiveActivity::class.java, next())
        if (next) {
            // the link's own dialog: the one before it (dismissed) may still be the latest
            until { (ShadowDialog.getLatestDialog() as? LinkExcessiveDialog)?.isShowing == true }
            // Dispatches a single synthetic ACTION_DOWN at (1,1) with time 0 to the dialog's decor
            // view as the tap.
            ShadowDialog.getLatestDialog().window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        }
        // Leaves the intent of whatever screen comes next in the queue for the caller's next().
        until { shadowOf(app).peekNextStartedActivity() != null }
    }

    /** Plays the Dart program's part of a lesson: waits for onLoad, answers every question right with "finish". */
    private fun answerLesson(ppt: PPTActivity): JSONObject {
        // The test plays the Dart side of the engine's executor, so method calls the activity
        // sends arrive here.
        val dart = ppt.flutterEngine.dartExecutor.dartSide
        var loaded: JSONObject? = null
        // Only onLoad is recorded; its arguments are the lesson JSON. Any other method is ignored.
        FlutterMethodChannel(dart, "com.example/your_channel_name").setMethodCallHandler { call, _ ->
            if (call.method == "onLoad") loaded = call.arguments as JSONObject
        }
        until { loaded != null }
        // The questions arrive as a JSON string inside the object, so they are parsed a second
        // time.
        val questions = org.json.JSONArray(loaded!!.getString("questions"))
        // Builds one answer map per question, each with correct 1; three questions give three
        // maps.
        val answers = (0 until questions.length()).map {
            mapOf("type" to 1, "questionId" to questions.getJSONObject(it).getString("id"), "coverUrl" to "", "correct" to 1, "answerUrl" to "")
        }
        // A second channel object with the same name sends "finish" back to the activity with the
        // answers.
        FlutterMethodChannel(dart, "com.example/your_channel_name").invokeMethod("finish", answers)
        return loaded!!
    }

    @Test
    fun homeShowsTheWeeksRefusesTheUnpaidAndClaimsAChest() {
        login("13900000101", paid = false)
        var home = open(CollegeHomeActivity::class.java, Intent(app, CollegeHomeActivity::class.java))
        val list = home.findViewById<RecyclerView>(R.id.imei)
        // Waits for both the 18 rows and the week dialog. The dialog is then dismissed so that the
        // next latest dialog can only be the purchase one.
        until { list.adapter!!.itemCount == 18 && ShadowDialog.getLatestDialog() is OpenWeekDialog }
        assertEquals("小熊的朋友", (list.adapter as CollegeHomeAdapter).currentList[1].levelName)
        ShadowDialog.getLatestDialog().dismiss()
        (list.row(1) as CollegeHomeAdapter.LevelHolder).clickArea.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PurchaseBenefitsDialog)
        ShadowDialog.getLatestDialog().dismiss()

        // After paying, settles link 908 of level 704 and challenge 705 with three right answers,
        // then reopens home so the list is fetched again.
        server.setPaidForTest("86", "13900000101", true)
        await(repo.submitLinkSettle(settle(704, 908)))
        await(repo.finishChallenge(settle(705, null, 5007, 5008, 5009)))
        home = open(CollegeHomeActivity::class.java, Intent(app, CollegeHomeActivity::class.java))
        val levels = home.findViewById<RecyclerView>(R.id.imei)
        until { levels.adapter!!.itemCount == 18 }
        (levels.row(5) as CollegeHomeAdapter.LevelHolder).boxIcon.performClick()
        val secret = ShadowDialog.getLatestDialog() as PassSecretDialog
        secret.findViewById<android.view.View>(R.id.pass_secret_bt).performClick()
        // The claim counts as done only when both the expected toast text and a boxStatus of 2 on
        // row 5 are seen.
        until { ShadowToast.getTextOfLatestToast() == "领取成功" && (levels.adapter as CollegeHomeAdapter).currentList[5].boxStatus == 2 }
        home.findViewById<android.view.View>(R.id.replay).performClick()
        val teacher = ShadowDialog.getLatestDialog() as ContactTeacherDialog
        // The replay button opens the teacher dialog. The test waits until its QR image has a
        // drawable.
        until { teacher.qrImageView?.drawable != null }
    }

    @Test
    fun aLevelsLinksRunThroughReaderVideoAndLessonAndSettle() {
        login("13900000102", paid = true)
        val details = open(CollegeLevelDetailsActivity::class.java,
            Intent(app, CollegeLevelDetailsActivity::class.java).putExtra("levelId", "701"))
        val links = details.findViewById<RecyclerView>(R.id.level_recycler_view)
        until { links.adapter!!.itemCount == 4 }
        links.row(0).itemView.performClick()
        // The transition screen is opened by hand, and it then starts the reader.
        open(StartExcessiveActivity::class.java, next())
        until { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ReadActivity::class.java.name, next().component!!.className)
        // Adds 60 000 to ExcessiveManager before the reader link is ended, and 30 000 later for
        // the video.
        ExcessiveManager.getInstance().addTime(60_000)
        endLink()
        assertEquals(VideoActivity::class.java.name, next().component!!.className)
        ExcessiveManager.getInstance().addTime(30_000)
        endLink()
        answerLesson(open(PPTActivity::class.java, next()))
        // Waits for the end screen in particular, because the lesson's finish has to go through
        // the backend first.
        until { shadowOf(app).peekNextStartedActivity()?.component?.className == EndExcessiveActivity::class.java.name }
        // The last link has no following link, so no transition dialog is awaited. The next
        // started screen is the level finish.
        endLink(next = false)
        val finish = next()
        assertEquals(LevelFinishActivity::class.java.name, finish.component!!.className)
        // Every answer was sent as right, so the correct rate is 100.
        assertEquals(100, (finish.getSerializableExtra("challengeEnd") as LevelEndBean).correctRate)
    }

    @Test
    fun aChallengeLessonsAnswersGiveTheChallengeResult() {
        login("13900000103", paid = true)
        // A challenge lesson gets levelId 705 and title "1" as extras, and its onLoad payload must
        // then carry challenge "1".
        val ppt = open(PPTActivity::class.java, Intent(app, PPTActivity::class.java).putExtra("levelId", "705").putExtra("title", "1"))
        assertEquals("1", answerLesson(ppt).getString("challenge"))
        until { shadowOf(app).peekNextStartedActivity() != null }
        val result = next()
        assertEquals(ChallengeFinishActivity::class.java.name, result.component!!.className)
        // All three answers are right, giving a star rating of 3.
        assertEquals(3, (result.getSerializableExtra("challengeEnd") as ChallengeEndBean).starRating)
    }

    @Test
    fun theReviewListsTheQuestionsWithRightAndWrongAnswers() {
        login("13900000104", paid = true)
        // Only question 5007 is settled right before the review opens. The review must still list
        // three questions.
        await(repo.finishChallenge(settle(705, null, 5007)))
        val review = open(ChallengeUncoverActivity::class.java,
            Intent(app, ChallengeUncoverActivity::class.java).putExtra("levelId", "705").putExtra("week", "1"))
        val list = review.findViewById<RecyclerView>(R.id.uncover_list)
        until { list.adapter!!.itemCount == 3 }
        val options = list.row(0).itemView
            .findViewById<ChoiceQuestionView>(R.id.uncover_question_view).findViewById<FlexboxLayout>(R.id.flow_layout)
        val colours = (0 until options.childCount).map { (options.getChildAt(it) as CheckBox).currentTextColor }
        // The first option's text colour differs from that of the other two. The exact ARGB values
        // are pinned.
        assertEquals(listOf(0xFFB36400.toInt(), 0xFFA76700.toInt(), 0xFFA76700.toInt()), colours)
    }
}
