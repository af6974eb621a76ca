/*
 * Drives the home screen, user centre, palace, tasks, web and developer screens under Robolectric
 * with native graphics, against a StubServer started fresh for each test. Each test begins with
 * stores forgotten and a logged-in account whose three book ids are already submitted. Screens are
 * built to resumed with open. What a screen launches is read from its shadow's started-activity
 * queue and is only run when a test passes that intent back to open. Asynchronous answers are
 * polled with waitFor, and teardown releases the app-wide dialog queue before the server stops.
 */
package com.bramebex.readers.ui.home

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.adapter.HomeAdapter
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.test.CodeTestActivity
import com.bramebex.readers.ui.heat.HeatDetailsActivity
import com.bramebex.readers.ui.books.PictureBooksActivity
import com.bramebex.readers.ui.bookshelf.BookHistoryActivity
import com.bramebex.readers.ui.connected.CallPhoneActivity
import com.bramebex.readers.ui.login.LoginActivity
import com.bramebex.readers.ui.login.MagicPalaceActivity
import com.bramebex.readers.ui.login.TasksActivity
import com.bramebex.readers.ui.setting.AllSettingsActivity
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import com.bramebex.readers.ui.web.CZMMJsBridge
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.ui.web.WebType
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import stubserver.await
import stubserver.forgetStores
import stubserver.login
import stubserver.offerAppVersion
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import unnamed.ConfigManager
import unnamed.DialogManager
import unnamed.Repository

/**
 * J6–J11, J38 and J40 against the replacement backend, as a logged-in child with interests. Native
 * graphics: text is measured as on the phone (a row's Chinese header takes its real width).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeJobsTest {
    /**
     * Set in start for every test and stopped in stop; being lateinit, any use before start
     * throws.
     */
    private lateinit var server: StubServer
    /**
     * A getter, not a stored value, so each access reads the application Robolectric created for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        // The backend comes up before anything else, since login below is a call on it and the
        // repository calls need it answering.
        server = startBackend()
        forgetStores()
        // a logged-in account with its child's profile and three interests (so home does not ask for them)
        server.login("13900000091", grade = 4)
        // Awaited so the submission has answered before any test builds home.
        await(repo.submitBookIds(listOf(21, 22, 23)))
    }

    @After
    fun stop() {
        // Home queues its reward dialogs in the app-wide dialog queue.
        DialogManager.getInstance().release()
        stopBackend(server)
    }

    /**
     * Searches from the window's decor view, so any view in the window is reachable; null when the
     * id is not attached.
     */
    private fun Activity.view(id: Int): View? = window.decorView.findViewById(id)

    /**
     * Pops the next intent from Robolectric's record of started activities. Each call consumes
     * one, so a test that wants the second launch must first take the first; null means nothing
     * more was started.
     */
    private fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    /**
     * setup runs create, start, post-create, resume and visible. Without an intent, a plain one
     * naming the class is used.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()

    /**
     * Scrolling first lets the list bind the row; the wait then polls until a holder exists for
     * that adapter position, and the return assumes it appeared.
     */
    private fun RecyclerView.row(position: Int): View {
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks the whole item view of the row, after row has brought it on screen.
     */
    private fun RecyclerView.click(position: Int) = row(position).performClick()

    /** The settings tab of the user centre. */
    private fun settingsTab(centre: AllSettingsActivity = open(AllSettingsActivity::class.java)): Pair<AllSettingsActivity, RecyclerView> {
        (centre.view(R.id.user_setting_tab) as TabLayout).getTabAt(2)!!.select()
        // The tab's list appears only after the selection, so it is waited for rather than read at
        // once.
        waitFor { centre.view(R.id.setting_set_rec) != null }
        // The activity is returned too, so a caller using the default centre can still read what
        // it started.
        return centre to centre.view(R.id.setting_set_rec) as RecyclerView
    }

    @Test
    fun homeShowsTheBackendsModulesAndItsTapsOpenTheirScreens() {
        val home = open(HomeActivity::class.java)
        val modules = home.view(R.id.home_rec) as RecyclerView
        // More than one row is the sign used throughout that the backend's modules have loaded.
        assertTrue(waitFor { modules.adapter!!.itemCount > 1 })
        // a new account's first visit plays the backend's intro video, once
        val intro = home.started()!!
        assertEquals(PlayVideoActivity::class.java.name, intro.component!!.className)
        // startsWith, so anything the screen appends after the intro file's path still passes.
        assertTrue(intro.getStringExtra(PlayVideoActivity.VideoUrlString)!!.startsWith(server.baseUrl() + "files/video/intro_sd.mp4"))
        // Four title-bar entries; another test taps the one at position 3.
        assertEquals(4, (home.view(R.id.home_title_bar_rec) as RecyclerView).adapter!!.itemCount)
        // Scrolling binds that module's row, so its details link can be found inside the list.
        modules.scrollToPosition(3)
        assertTrue(waitFor { modules.findViewById<View>(R.id.home_item_five_details) != null })
        modules.findViewById<View>(R.id.home_item_five_details).performClick()
        // The intro intent was already taken, so the next started intent is the one from this tap.
        assertEquals(HeatDetailsActivity::class.java.name, home.started()!!.component!!.className)
        home.view(R.id.home_bottom_setting)!!.performClick()
        assertEquals(AllSettingsActivity::class.java.name, home.started()!!.component!!.className)
        // A second home in the same test must start nothing, which checks the intro plays only on
        // the first visit.
        val again = open(HomeActivity::class.java)
        assertTrue(waitFor { (again.view(R.id.home_rec) as RecyclerView).adapter!!.itemCount > 1 })
        assertEquals(null, again.started())
    }

    @Test
    fun aLoggedOutHomeSaysSo() {
        // Cleared before home is built, so the screen starts without the stored login even though
        // the backend still has the account.
        ConfigManager.getInstance().clear()
        val home = open(HomeActivity::class.java)
        assertTrue(waitFor { (home.view(R.id.home_rec) as RecyclerView).adapter!!.itemCount > 1 })
        val name = home.view(R.id.home_user_name) as TextView
        assertEquals("未登录", name.text.toString())
        // isShown also needs every ancestor visible, so the label is checked as really on screen,
        // not just filled in.
        assertTrue(name.isShown)
    }

    @Test
    fun aNewerVersionOnTheBackendIsOfferedAsAnUpdate() {
        // The newer version is offered before home opens, so home's start already sees it.
        server.offerAppVersion("1.1.0")
        val home = open(HomeActivity::class.java)
        assertTrue(waitFor { home.view(R.id.home_bottom_update)!!.visibility == View.VISIBLE })
        // Any showing dialog that has a negative button counts; which dialog it is is not pinned
        // down.
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.util_dialog_negative) != null })
    }

    @Test
    fun continueReadingShowsItsMoreWholeAndItOpensTheHistory() {
        // Two read records are reported before home opens, so the continue-reading row has
        // entries.
        await(repo.reportReadRecord(2, "月亮船", 1, "3", 1, 30))
        await(repo.reportReadRecord(3, "小蝌蚪的一天", 1, "2", 1, 30))
        val home = open(HomeActivity::class.java)
        home.started() // the first visit's intro video
        val modules = home.view(R.id.home_rec) as RecyclerView
        assertTrue(waitFor { modules.adapter!!.itemCount > 1 })
        // The sequence is lazy: rows are scrolled to and bound one by one until the first whose
        // right-hand link reads 查看更多, and first throws if none does.
        val recent = (0 until modules.adapter!!.itemCount).asSequence().map { modules.row(it) }
            .first { it.findViewById<TextView>(R.id.homeItemRightRefreshImageTitle)?.text?.toString() == "查看更多" }
        // the row's header is as wide as its title and 查看更多 want, so neither is cut
        val link = recent.findViewById<View>(R.id.homeItemRightRefresh)
        // The header is the link's parent, and its laid-out width is what is compared.
        val header = (link.parent as View).width
        // UNSPECIFIED specs give the width each view would take with no limit.
        fun wanted(v: View) = v.apply { measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED) }.measuredWidth
        assertTrue(header >= wanted(recent.findViewById(R.id.leftTitleB)) + wanted(link))
        link.performClick()
        // History is built from the intent the link started, not opened on its own.
        val history = open(BookHistoryActivity::class.java, home.started())
        // containsAll, so other history entries do not fail the check.
        assertTrue(waitFor { history.hisAdapter.data.map { it.id }.containsAll(listOf(2, 3)) })
    }

    @Test
    fun aCollectionRowsMoreTileShowsItsCoverNotItsUrl() {
        val home = open(HomeActivity::class.java)
        val modules = home.view(R.id.home_rec) as RecyclerView
        assertTrue(waitFor { modules.adapter!!.itemCount > 1 })
        (home.view(R.id.home_title_bar_rec) as RecyclerView).click(3)
        val texts = mutableListOf<String>()
        // Gathers every TextView's text in the subtree, depth first.
        fun collect(v: View) { if (v is TextView) texts.add(v.text.toString()); if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        // the video channel's collection row ends in a tile: the collection's cover over its book count
        assertTrue(waitFor { texts.clear(); collect(modules); "合辑3本" in texts })
        // No shown text may be a raw URL.
        assertFalse(texts.any { it.startsWith("http") })
    }

    @Test
    fun userCentreShowsRecordAndRightsClearsTheCacheAndLogsOut() {
        // The one record reported before the centre opens is what the read-time label is checked
        // against.
        await(repo.reportReadRecord(1, "小熊找朋友", 1, "0", 1, 90))
        val centre = open(AllSettingsActivity::class.java)
        // The win-day label filling in is taken as the sign that the record has loaded; the other
        // labels are read after it.
        assertTrue(waitFor { (centre.view(R.id.win_day_text) as TextView).text.isNotEmpty() })
        assertEquals("1分钟", (centre.view(R.id.read_time_text) as TextView).text.toString())
        assertEquals("小明", (centre.view(R.id.name_text) as TextView).text.toString())
        assertEquals("性别：男", (centre.view(R.id.sex_text) as TextView).text.toString())
        (centre.view(R.id.user_setting_tab) as TabLayout).getTabAt(1)!!.select()
        // The rights list exists only once its tab is selected, hence the nullable cast.
        assertTrue(waitFor { (centre.view(R.id.rights_list) as RecyclerView?)?.adapter?.itemCount == 1 })
        assertEquals(View.VISIBLE, centre.view(R.id.rights_list)!!.visibility)
        DataManager.getInstance().setLibraryGuide(1)
        // Reuses the open centre rather than building a new one.
        val (_, rows) = settingsTab(centre)
        // Row 1 clears the cache at once, so the cache is checked without waiting.
        rows.click(1)
        assertTrue(DataManager.getInstance().homeCache.all.isEmpty())
        // The logout button sits in the last row.
        rows.row(rows.adapter!!.itemCount - 1).findViewById<View>(R.id.setting_out_login).performClick()
        // The confirmation dialog's positive button is what carries out the logout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.util_dialog_positive).performClick()
        val login = centre.started()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The logged-out state is checked only after the login screen has been built from the
        // logout's intent.
        open(LoginActivity::class.java, login)
        assertFalse(ConfigManager.getInstance().isLoggedIn)
    }

    @Test
    fun palaceListsTheBackendsTitles() {
        val palace = open(MagicPalaceActivity::class.java)
        val list = palace.view(R.id.palace_list) as RecyclerView
        assertTrue(waitFor { list.adapter?.itemCount == 4 })
    }

    @Test
    fun palaceTurnedKeepsEachTitleOnce() {
        // Kept as a controller, not an activity, so the screen can be recreated.
        val controller = Robolectric.buildActivity(MagicPalaceActivity::class.java).setup()
        assertTrue(waitFor { (controller.get().view(R.id.palace_list) as RecyclerView).adapter?.itemCount == 4 })
        // recreate rebuilds the activity as on a configuration change; get then returns the new
        // instance.
        controller.recreate()
        // the new screen shows the kept answer, then the backend's again (given two seconds to come)
        val list = controller.get().view(R.id.palace_list) as RecyclerView
        // Waits up to two seconds for the count to leave four, as a doubled list would. The wait's
        // result is ignored, and the check after it holds only if the count stayed at four.
        waitFor(ms = 2_000) { list.adapter?.itemCount != 4 }
        assertEquals(4, list.adapter?.itemCount)
    }

    @Test
    fun aModuleRefreshAnsweredAfterHomeIsOpenedAgainIsDropped() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val modules = controller.get().view(R.id.home_rec) as RecyclerView
        assertTrue(waitFor { modules.adapter!!.itemCount > 1 })
        // The cast reaches HomeAdapter's refresh hook and its differ's list.
        val adapter = modules.adapter as HomeAdapter
        // Refreshes the first row whose id parses as an Int; indexOfFirst gives -1 if none does.
        adapter.homeRefreshModelData!!.refresh(adapter.mDiffer.currentList.indexOfFirst { it.id?.toIntOrNull() != null })
        // the rows left after each removal: the clear can come and go within one turn of the looper
        var fewestRows = Int.MAX_VALUE
        // Registered after the refresh is sent; each removal records the smallest item count seen,
        // so a clear that is undone before a plain wait could look is still caught.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                fewestRows = minOf(fewestRows, adapter.itemCount)
            }
        })
        // opened again before the module's answer: its rows are cleared and loaded anew
        controller.newIntent(Intent(app, HomeActivity::class.java))
        // At most one row after some removal shows the rows were cleared, and the next wait shows
        // they came back.
        assertTrue(waitFor { fewestRows <= 1 })
        assertTrue(waitFor { modules.adapter!!.itemCount > 1 })
    }

    @Test
    fun tasksListTheBackendsTasks() {
        val tasks = open(TasksActivity::class.java)
        val list = tasks.view(R.id.daily_tasks_list) as RecyclerView
        // Three items and at least one laid-out child, since getChildAt needs a bound view.
        assertTrue(waitFor { list.adapter!!.itemCount == 3 && list.childCount > 0 })
        // The first child is the first task only while the list is unscrolled.
        assertEquals("今天读一本书", (list.getChildAt(0).findViewById<TextView>(R.id.home_task_name)).text.toString())
    }

    @Test
    fun webPagesOpenFromTheUserCentre() {
        val (centre, rows) = settingsTab()
        // Row 3 of the settings list starts the agreement page.
        rows.click(3)
        val agreement = centre.started()!!
        val url = agreement.getStringExtra(WebActivity.IntentUrl)!!
        // startsWith, so parameters after the page path still pass.
        assertTrue(url.startsWith("https://static.reader.example/app/all-agreement.html"))
        val web = open(WebActivity::class.java, agreement)
        // The web view must load exactly the intent's URL, unchanged.
        assertEquals(url, shadowOf(web.view(R.id.h5WebView) as WebView).lastLoadedUrl)
        // The teacher page gets its background colour, not a colour id as its web type.
        centre.view(R.id.teacher_button)!!.performClick()
        val teacher = centre.started()!!
        assertEquals(R.color.purchase_color, teacher.getIntExtra(WebActivity.IntentWebBg, -1))
        assertEquals(WebType.default, teacher.getIntExtra(WebActivity.IntentWebType, -1))
        assertFalse(teacher.getBooleanExtra(WebActivity.IntentWebPortrait, true))
    }

    @Test
    fun aPurchaseGoesToTheUnpaidPath() {
        val home = open(HomeActivity::class.java)
        home.view(R.id.home_shopping_mall)!!.performClick()
        // The shop page is built from the intent home started.
        val shop = open(WebActivity::class.java, home.started())
        val page = shadowOf(shop.view(R.id.h5WebView) as WebView)
        val alipay = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        // Registering a resolver for the alipays scheme makes the package manager report a
        // handler, so the pay path finds one.
        shadowOf(app.packageManager).addResolveInfoForIntent(alipay, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "alipay.stand.in"; name = "Pay" }
        })
        @Suppress("UNCHECKED_CAST")
        val order = await(repo.buyGoods("vip_year")).data as Map<String, Any>
        (page.getJavascriptInterface("CZMMJsBridge") as CZMMJsBridge).goAliPay(order["orderId"] as String)
        // Waits for the page to be called back through getData.
        assertTrue(waitFor { page.lastEvaluatedJavascript?.startsWith("javascript:getData(") == true })
        // The callback must not contain 9000, and the account's VIP status stays 0, so nothing is
        // paid.
        assertFalse(page.lastEvaluatedJavascript!!.contains("9000"))
        assertEquals(0, await(repo.accountInfoEntity).data!!.vipStatus)
    }

    @Test
    fun contactPageOpensFromSettingsAndCloses() {
        val (centre, rows) = settingsTab()
        // Row 5 starts the contact page.
        rows.click(5)
        val contact = open(CallPhoneActivity::class.java, centre.started())
        contact.view(R.id.call_phone_back)!!.performClick()
        assertTrue(contact.isFinishing)
    }

    @Test
    fun developerScreensOpenWithTheirLayouts() {
        // Only checks that each screen builds and has content.
        assertNotNull(open(CodeTestActivity::class.java).view(android.R.id.content))
        val books = open(PictureBooksActivity::class.java)
        assertTrue((books.view(android.R.id.content) as android.view.ViewGroup).childCount > 0)
    }
}
