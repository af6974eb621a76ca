/*
 * Exercises the pilot screens under Robolectric against a StubServer, with every test using the
 * same phone number on a freshly started backend. Setup logs in through Repository with the code
 * the server recorded, puts the token and ids into ConfigManager, and creates a child whose id is
 * stored as well. Tests then either push state through Repository calls awaited with answer, or
 * open activities and drive their views. Started intents are read from each activity's own shadow.
 * idleUntil runs the main looper in steps of 100 until its condition holds and fails the test
 * otherwise.
 */
package com.bramebex.readers.pilot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.adapter.PilotWorkAdapter
import com.bramebex.readers.pilot.entity.ChallengeOverEntity
import com.bramebex.readers.pilot.extract.ExtractActivity
import com.bramebex.readers.pilot.guide.GuideDialogActivity
import com.bramebex.readers.pilot.map.PilotMapActivity
import com.bramebex.readers.pilot.select.MapCompleteDetailActivity
import com.bramebex.readers.pilot.share.ShareDialogActivity
import com.bramebex.readers.pilot.work.WorksActivity
import com.bramebex.readers.pilot.work.WorksDetailActivity
import com.bramebex.readers.pilot.work.WorksViewModel
import com.bramebex.readers.ui.chat.PilotageChatActivity
import com.bramebex.readers.ui.chat.bean.PilotageType
import com.bramebex.readers.ui.peas.HandGuideActivity
import com.bramebex.readers.ui.peas.PeasDetailActivity
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import retrofit2.Call
import stubserver.StubServer
import stubserver.answer
import stubserver.forgetStores
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import unnamed.ConfigManager
import unnamed.Repository
import java.io.ByteArrayOutputStream
import java.io.File

/** The pilot screens (J12, J32–J37) against the replacement backend, one logged-in child each. */
@RunWith(RobolectricTestRunner::class)
class PilotScreensTest {
    private lateinit var server: StubServer
    private val repo get() = Repository.getInstance()
    private val phone = "13900000061"

    @Before
    fun start() {
        server = startBackend()
        forgetStores()
        // The code must be requested first, so that lastCode can return the one the server issued
        // for this number under country code 86.
        await(repo.sendSmsCode(phone, "86"))
        val user = await(repo.loginWithCode(phone, server.lastCode("86", phone), "86"))!!.data!!
        // The login reply's token and ids go into ConfigManager before the child is created.
        ConfigManager.getInstance().apply { token = user.token; userId = user.userId; accountId = user.accountId }
        val child = await(repo.updateChildrenAccount(user.userId.toInt(), user.accountId, null, "小明", 0,
            "2018-03-01 00:00:00", "", "", "", "", 4))!!.data!!
        // childrenId is taken from the reply of the child call, so it is only known after that
        // call returns.
        ConfigManager.getInstance().childrenId = child.childrenId
    }

    @After
    fun stop() = stopBackend(server)

    /** Runs the main looper (and its clock) until done holds. */
    private fun idleUntil(done: () -> Boolean) = assertTrue(waitFor(step = 100, cond = done))

    /**
     * Awaits a Retrofit call by running the looper. Callers unwrap the reply's data with !!, so a
     * missing body fails the test there.
     */
    private fun <T> await(call: Call<T>) = answer(call, ::idleUntil)

    /**
     * Without an intent, Robolectric's default intent for the activity is used.
     */
    private fun <A : Activity> open(type: Class<A>, intent: Intent? = null): A =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

    /**
     * Peeks first so that waiting does not consume the intent, then takes it from the activity's
     * own shadow.
     */
    private fun started(from: Activity): Intent {
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Does not scroll, so only rows that are already laid out can be fetched. A missing holder
     * fails with a null error.
     */
    private fun row(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Grade chosen and plan started, so the card draw no longer sends the child to the guide chat. */
    private fun startPlan() {
        // Chooses grade "4" and then reselects level 1.
        await(repo.requestGradeUuid("4"))
        await(repo.reselectLevel(1))
    }

    /** Level 1 done through the backend: card drawn, both choices right, a reading and an upload sent; the reward. */
    private fun finishLevelOne(): ChallengeOverEntity {
        // Sets paid first, because an unpaid draw stops at the purchase dialog, as the second test
        // shows.
        server.setPaidForTest("86", phone, true)
        startPlan()
        // Removes item "1001", fetches level 1's question, answers 5018 and 5019 right, and sends
        // the reading (7001) and upload (6001) answers before asking for the level's reward.
        await(repo.removeItem("1001"))
        await(repo.getPilotageQuestion("1", 1))
        await(repo.commitSelectAnswer("5018", true, "50180"))
        await(repo.commitSelectAnswer("5019", true, "50190"))
        await(repo.commitWorksAnswer("/files/uploads/r.mp4", 10, "7001"))
        await(repo.commitWorksAnswer("/files/uploads/w.mp4", 10, "6001"))
        return await(repo.getChallengeOver("1"))!!.data!!
    }

    @Test
    fun drawnCardIsShownInItsDialog() {
        server.setPaidForTest("86", phone, true)
        startPlan()
        val draw = open(ExtractActivity::class.java)
        // The card name shows once the draw screen has loaded its detail.
        idleUntil { draw.binding.cardNameText.text == "勇敢的小熊" }
        draw.binding.actionButton.performClick()
        val dialog = started(draw)
        assertEquals(GuideDialogActivity::class.java.name, dialog.component!!.className)
        assertEquals("勇敢的小熊", open(GuideDialogActivity::class.java, dialog).findViewById<TextView>(R.id.card_name).text)
        // After a paid draw finishStatus reads 2, whereas the unpaid test below leaves it at 1.
        assertEquals(2, await(repo.extractDetail)!!.data!!.finishStatus)
    }

    @Test
    fun unpaidDrawShowsTheBuyDialogAndDrawsNothing() {
        startPlan()
        val draw = open(ExtractActivity::class.java)
        idleUntil { draw.binding.cardNameText.text == "勇敢的小熊" }
        draw.binding.actionButton.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PurchaseBenefitsDialog)
        assertEquals(1, await(repo.extractDetail)!!.data!!.finishStatus)
    }

    @Test
    fun collectionFiltersByType() {
        val guide = open(HandGuideActivity::class.java)
        val tabs = guide.findViewById<View>(R.id.left_tab_view).findViewById<RecyclerView>(R.id.recyclerView)
        val cards = guide.findViewById<View>(R.id.guide_recycler_view).findViewById<RecyclerView>(R.id.recyclerView)
        // The list shows 8 cards across 4 tabs. Tapping tab 3 narrows it to 3 cards.
        idleUntil { cards.adapter!!.itemCount == 8 && tabs.adapter!!.itemCount == 4 }
        row(tabs, 3).performClick()
        idleUntil { cards.adapter!!.itemCount == 3 }
    }

    @Test
    fun mapPagesToTheEndAndOpensADoneLevel() {
        val reward = finishLevelOne()
        val map = open(PilotMapActivity::class.java, Intent().putExtra(PilotMapActivity.IntentCurrentLevelString, 1))
        val list = map.findViewById<RecyclerView>(R.id.map_list)
        // The map first holds 9 rows; scrolling 5000 px right pages it out to 101.
        idleUntil { list.adapter!!.itemCount == 9 }
        list.scrollBy(5000, 0)
        idleUntil { list.adapter!!.itemCount == 101 }
        list.scrollToPosition(1)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Row 1's pilotMapAll view opens the detail with id "1001", the same id that
        // finishLevelOne passes to removeItem.
        row(list, 1).findViewById<View>(R.id.pilotMapAll).performClick()
        val detail = started(map)
        assertEquals(MapCompleteDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("1001", detail.getStringExtra(MapCompleteDetailActivity.IntentAllIdString))
        // The chat opens the same screen with the reward's id.
        val done = open(MapCompleteDetailActivity::class.java, Intent().putExtra(MapCompleteDetailActivity.IntentAllIdString, reward.id))
        idleUntil { done.binding.cardNameText.text == "勇敢的小熊" }
    }

    @Test
    fun chatRunsTheGuideThenAChallengeScoredByTheBackend() {
        val guide = open(PilotageChatActivity::class.java)
        // Gives the type of the chat's newest message, or null for an empty chat.
        val last = { chat: PilotageChatActivity -> chat.hisAdapter.data.lastOrNull()?.type }
        idleUntil { last(guide) == PilotageType.leftSelectGradeQuestion }
        // Answering the grade question on the newest row leads to the start-plan message, whose
        // leftTv starts the draw screen.
        row(guide.binding.recyclerView, guide.hisAdapter.data.size - 1).findViewById<View>(R.id.option1).performClick()
        idleUntil { last(guide) == PilotageType.leftStartPlan }
        row(guide.binding.recyclerView, guide.hisAdapter.data.size - 1).findViewById<View>(R.id.leftTv).performClick()
        assertEquals(ExtractActivity::class.java.name, started(guide).component!!.className)

        // In the second half, a paid child with item "1001" removed opens the chat for level 1
        // with challenge type 1.
        server.setPaidForTest("86", phone, true)
        await(repo.removeItem("1001"))
        val chat = open(PilotageChatActivity::class.java,
            Intent().putExtra("levelId", "1").putExtra("challengeType", 1))
        idleUntil { last(chat) == PilotageType.leftSelectTextQuestion }
        row(chat.binding.recyclerView, chat.hisAdapter.data.size - 1).findViewById<View>(R.id.option1).performClick()
        // The correct-answer message may be followed by others, so the whole history is searched,
        // not just the last entry.
        idleUntil { chat.hisAdapter.data.any { it.content == "答对啦！" } }
        idleUntil { last(chat) == PilotageType.leftSelectImageQuestion }
        // The image question's row can be off screen, so the list is scrolled and the holder
        // awaited before row() is used.
        chat.binding.recyclerView.scrollToPosition(chat.hisAdapter.data.size - 1)
        idleUntil { chat.binding.recyclerView.findViewHolderForAdapterPosition(chat.hisAdapter.data.size - 1) != null }
        // The image question's option1 sits inside rightImageFl.
        row(chat.binding.recyclerView, chat.hisAdapter.data.size - 1).findViewById<View>(R.id.rightImageFl)
            .findViewById<View>(R.id.option1).performClick()
        idleUntil { last(chat) == PilotageType.leftTextVideoQuestion }
    }

    @Test
    fun worksListOpensTheDetailAndAnUploadCommitsAnAnswer() {
        finishLevelOne()
        val works = open(WorksActivity::class.java)
        // Finishing level one leaves two works: the reading and the upload.
        idleUntil { (works.binding.rvWorks.adapter as PilotWorkAdapter).data.size == 2 }
        row(works.binding.rvWorks, 0).findViewById<View>(R.id.pilotWorkItemClick).performClick()
        val detail = open(WorksDetailActivity::class.java, started(works))
        idleUntil { detail.binding.tvTitle.text == "勇敢的小熊" }
        // The newest work answers the upload question: training picks a local video.
        shadowOf(detail.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        detail.binding.tvTrain.performClick()
        // The picker intent is only checked. The upload is then driven directly on the ViewModel
        // with a 3-byte file.
        assertEquals(Intent.ACTION_GET_CONTENT, started(detail).action)
        val video = File(detail.cacheDir, "answer.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The provider is keyed by the activity, so this is the same WorksViewModel instance the
        // screen uses.
        val model = ViewModelProvider(detail)[WorksViewModel::class.java]
        model.upLoadVideo("6001", Uri.fromFile(video), detail)
        idleUntil { model.uploadSuccessLiveData.value == true }
        // The committed upload raises the first page of works from two to three.
        assertEquals(3, await(repo.getWorksPage(1))!!.data!!.workList!!.size)
    }

    @Test
    fun workCardIsSavedAsAPng() {
        finishLevelOne()
        val workId = await(repo.getWorksPage(1))!!.data!!.workList!![0]!!.id.toString()
        val share = open(ShareDialogActivity::class.java, Intent().putExtra("workId", workId))
        idleUntil { share.binding.shareTitle.text == "勇敢的小熊" }
        val png = ByteArrayOutputStream()
        // Robolectric directs writes opened for this content Uri into the png buffer.
        shadowOf(share.contentResolver).registerOutputStream(Uri.parse("content://media/external/images/media/1"), png)
        share.binding.shareSave.performClick()
        // More than 8 bytes means the write has passed the 8-byte PNG signature.
        idleUntil { png.size() > 8 }
        // In the PNG signature, bytes 1 to 3 spell "PNG".
        assertEquals("PNG", String(png.toByteArray(), 1, 3))
    }

    @Test
    fun pointsLedgerListsAdditionsAndDeductionsWithItsRules() {
        val points = open(PeasDetailActivity::class.java)
        val list = points.binding.peasDetailRv
        // The first tab lists one addition, shown as "+1". Tab 1 is empty and shows the empty
        // view.
        idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals("+1", row(list, 0).findViewById<TextView>(R.id.peasDetailItemTaskAddNum).text)
        points.binding.peasDetailTab.getTabAt(1)!!.select()
        idleUntil { list.adapter!!.itemCount == 0 && points.binding.peasDetailEmpty.visibility == View.VISIBLE }
        points.binding.peasDetailRules.performClick()
        // The rules view is looked up through the window's decor view and must list 7 rows.
        idleUntil { points.window.decorView.findViewById<RecyclerView>(R.id.rec_detail)?.adapter?.itemCount == 7 }
    }
}
