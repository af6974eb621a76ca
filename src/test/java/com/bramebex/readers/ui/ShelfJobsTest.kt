/*
 * Exercises the shelf, history, all-books, search, details, collection, finish and hot-list
 * screens against a fresh stub backend started before each test and stopped after it. Each test
 * logs in if it needs an account, calls a screen's static launcher on a bare host activity, and
 * then `open` builds the activity from the intent that launcher fired. Because the app works
 * asynchronously, every check waits on `waitFor`, which runs the main looper until a condition
 * holds. Results are read from adapters and view bindings, and also from the backend through
 * `Repository`, so a test sees both what the screen shows and what the server stored.
 */
package com.bramebex.readers.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.bramebex.readers.R
import com.bramebex.readers.base.App
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.allbooks.AllBooksActivity
import com.bramebex.readers.ui.bookshelf.BookHistoryActivity
import com.bramebex.readers.ui.bookshelf.BookShelfActivity
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.finish.BookFinishActivity
import com.bramebex.readers.ui.heat.HeatDetailsActivity
import com.bramebex.readers.ui.search.SearchActivity
import com.bramebex.readers.ui.video.VideoActivity
import com.tonyodev.fetch2.Fetch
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
import retrofit2.Call
import stubserver.StubServer
import stubserver.forgetStores
import stubserver.login
import stubserver.startBackend
import stubserver.stopBackend
import unnamed.IntentKeys
import unnamed.Repository
import unnamed.SearchHistoryHelper
import java.io.File

/** J13–J18, J22 and J27 from each screen's launcher against the replacement backend. */
@RunWith(RobolectricTestRunner::class)
class ShelfJobsTest {
    /**
     * Set in `start` before every test and handed back to `stopBackend` in `stop`.
     */
    private lateinit var server: StubServer
    /**
     * Both are getters evaluated on each access, not values stored when the test object is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        server = startBackend()
        forgetStores()
        // One process runs every test, each with a new App, while Fetch keeps one queue per namespace:
        // only this test's App (the last to add its listener) may hear the downloads.
        val listeners = Fetch::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(App.instance.fetch) as MutableList<*>
        // Drops listeners from the front until only one is left, which is the one added last. For
        // example, with three listeners, index 0 is removed twice and the third stays.
        while (listeners.size > 1) listeners.removeAt(0)
    }

    @After
    fun stop() = stopBackend(server)

    /** Runs the main looper (clock included) until cond holds, at most 10 s. */
    private fun waitFor(cond: () -> Boolean) = stubserver.waitFor(10_000, cond = cond)

    /**
     * Hands `waitFor` to `stubserver.await` as its waiter, so a call is bound by the same 10 s
     * looper run.
     */
    private fun <T> await(call: Call<T>) = stubserver.await(call) { waitFor(it) }

    /**
     * Every login here uses grade 1 and waits through the same looper-driven `waitFor`.
     */
    private fun login(phone: String) = server.login(phone, grade = 1, wait = { waitFor(it) })

    /**
     * Reads the shelf from the backend, not from the screen. The ids are sorted, so the order of
     * the answer does not matter: an answer of [3, 1] compares as [1, 3].
     */
    private fun shelfIds() = await(repo.ydgBookList).data!!.map { it.id }.sorted()

    /** The screen the launchers are called from. */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** The activity the last launcher call started, built and shown; [created] sees it right after onCreate. */
    private inline fun <reified A : Activity> open(from: Activity = host, created: (A) -> Unit = {}): A {
        // `nextStartedActivity` removes the intent it returns, so each launch can be opened only
        // once. `from` must be the activity that actually started the screen.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        // Only `create` runs before `created`, so the hook can attach observers before `start` and
        // `resume` trigger any loading.
        val screen = Robolectric.buildActivity(A::class.java, intent).create()
        created(screen.get())
        return screen.start().postCreate(null).resume().visible().get()
    }

    /**
     * Gives the started intent without building its activity, for checks that look only at the
     * component and its extras.
     */
    private fun Activity.started(): Intent? = shadowOf(this).nextStartedActivity

    private fun confirm() {
        // Expects the latest dialog to have a `util_dialog_positive` button, and clicks it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.util_dialog_positive).performClick()
    }

    @Test
    fun shelfListsRemovesOneAndDownloadsOneUnzipped() {
        login("13900000101")
        await(repo.addBooksToShelf(listOf(1, 3)))
        BookShelfActivity.launch(host)
        val shelf = open<BookShelfActivity>()
        fun row(id: Int): View {
            // Looks up the adapter position by item type and book id. The view holder may not be
            // laid out yet, so the next line runs the looper until it is bound.
            val pos = shelf.adapter.data.indexOfFirst { it.shelfType == ShelfType.ITEM && it.id == id }
            waitFor { shelf.binding.z.findViewHolderForAdapterPosition(pos) != null }
            return shelf.binding.z.findViewHolderForAdapterPosition(pos)!!.itemView
        }
        assertTrue(waitFor { shelf.adapter.data.count { it.shelfType == ShelfType.ITEM } == 2 })

        // After `clearShelf` the test waits for `D` to show, ticks book 1's `item_run`, taps `D`
        // and confirms. Only book 3 should then remain, both on screen and on the backend.
        shelf.bookShelfViewModel.clearShelf()
        assertTrue(waitFor { shelf.binding.D.visibility == View.VISIBLE })
        row(1).findViewById<View>(R.id.item_run).performClick()
        shelf.binding.D.performClick()
        confirm()
        assertTrue(waitFor { shelf.adapter.data.count { it.shelfType == ShelfType.ITEM } == 1 })
        assertEquals(listOf(3), shelfIds())

        // The same pick-and-confirm flow in download mode. It counts as done once the unpacked
        // `3.json` exists under the books root and the adapter marks book 3 as `unZip`.
        shelf.bookShelfViewModel.download()
        assertTrue(waitFor { shelf.binding.D.visibility == View.VISIBLE })
        row(3).findViewById<View>(R.id.item_run).performClick()
        shelf.binding.D.performClick()
        confirm()
        assertTrue(waitFor { File(DataManager.getBooksRoot() + "3/file/3.json").exists() })
        assertTrue(waitFor { shelf.adapter.data.first { it.id == 3 }.unZip })
    }

    @Test
    fun historyListsTheReadBookAndOpensItsDetails() {
        login("13900000102")
        await(repo.reportReadRecord(2, "月亮船", 1, "3", 1, 30))
        BookHistoryActivity.launch(host)
        val history = open<BookHistoryActivity>()
        assertTrue(waitFor { history.hisAdapter.data.any { it.id == 2 } })
        val pos = history.hisAdapter.data.indexOfFirst { it.id == 2 }
        waitFor { history.binding.recyclerView.findViewHolderForAdapterPosition(pos) != null }
        history.binding.recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        // The row click starts from the history screen, so the intent is taken from `history`, not
        // from `host`.
        assertEquals(2, open<BookDetailsActivity>(history).intent.getIntExtra("ID", 0))
    }

    @Test
    fun allBooksListsTheLibraryBadgesThePaidOnesAndASubjectNarrowsIt() {
        AllBooksActivity.launch(host)
        val all = open<AllBooksActivity>()
        assertTrue(waitFor { all.adapter.data.isNotEmpty() })
        val before = all.adapter.data.size
        // payTypeShow "1" is a free book (the reader's gate reads it so): only the others wear the VIP badge.
        fun badge(free: Boolean): Int {
            val pos = all.adapter.data.indexOfFirst { (it.payTypeShow == "1") == free }
            waitFor { all.binding.recyclerView.findViewHolderForAdapterPosition(pos) != null }
            return all.binding.recyclerView.findViewHolderForAdapterPosition(pos)!!.itemView.findViewById<View>(R.id.vipIcon).visibility
        }
        assertEquals(View.VISIBLE, badge(free = false))
        assertEquals(View.INVISIBLE, badge(free = true))
        // Picks the checkbox whose view id is 2 inside the theme row. Narrowing is checked as a
        // list that is non-empty and shorter than before.
        val subject = all.binding.bookTabView.findViewById<View>(R.id.themeFlowLayout).findViewById<CheckBox>(2)
        subject.isChecked = true
        assertTrue(waitFor { all.adapter.data.isNotEmpty() && all.adapter.data.size < before })
        // unticked, the subject (sent as "null") filters nothing
        subject.isChecked = false
        assertTrue(waitFor { all.adapter.data.size == before })
        // the type row shows, and a ticked type narrows the list to that book type
        val types = all.binding.bookTabView.findViewById<android.view.ViewGroup>(R.id.typeFlowLayout)
        // The type row must hold exactly two boxes. Ticking the one with id 2 must leave only
        // books whose `bookType` is 2.
        assertEquals(2, types.childCount)
        types.findViewById<CheckBox>(2).isChecked = true
        assertTrue(waitFor { all.adapter.data.isNotEmpty() && all.adapter.data.size < before })
        assertTrue(all.adapter.data.all { it.bookType == 2 })
    }

    @Test
    fun allBooksRowsKeepOneBoxAChoiceWhenTheQueryAnswersAgain() {
        AllBooksActivity.launch(host)
        val all = open<AllBooksActivity>()
        val tabs = all.binding.bookTabView
        val rows = listOf(R.id.ageFlowLayout, R.id.themeFlowLayout, R.id.typeFlowLayout).map { tabs.findViewById<android.view.ViewGroup>(it) }
        assertTrue(waitFor { rows.all { it.childCount > 0 } })
        val counts = rows.map { it.childCount }
        // as when the screen turns: the kept query answer, then the backend's again
        tabs.setTabData(all, all.bookViewModel.getQueryLiveData().value!!)
        assertEquals(counts, rows.map { it.childCount })
    }

    @Test
    fun searchFindsABookKeepsTheTermAndRefusesAnEmptyOne() {
        AllBooksActivity.launch(host)
        val all = open<AllBooksActivity>()
        all.binding.searchView.performClick()
        val search = open<SearchActivity>(all)
        // Counts the stored search terms as rows in the `records` table of the search-history
        // database.
        fun terms() = SearchHistoryHelper(app).readableDatabase.rawQuery("SELECT name FROM records", null).use { it.count }

        // An empty term must store no row and must leave the result list hidden.
        search.binding.searchEditText.setText("")
        search.binding.searchButton.performClick()
        assertEquals(0, terms())
        assertEquals(View.GONE, search.binding.refreshLayout.visibility)

        search.binding.searchEditText.setText("月亮")
        search.binding.searchButton.performClick()
        assertTrue(waitFor { search.list.any { it.id == 2 } })
        assertEquals(1, terms())
        // A new search screen, built without extras, loads the stored history. That history must
        // be exactly the one term searched above.
        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(listOf("月亮"), again.historyAdapter.data)
    }

    @Test
    fun detailsAddTheBookToTheShelfAndOpenItsReader() {
        login("13900000103")
        BookDetailsActivity.launch(host, 1)
        val details = open<BookDetailsActivity>()
        assertTrue(waitFor { details.binding.detailsTitle.text.toString() == "小熊找朋友" })
        // The order of the tags is part of the check, not just the set.
        assertEquals(listOf("3-6岁", "语文", "动物", "友谊"), details.detailsViewModel.tags)
        details.binding.detailsAddShelf.performClick()
        assertTrue(waitFor { shelfIds() == listOf(1) })
        details.binding.detailsReadLayout.performClick()
        // The read button starts the reader from `details`. Only the reader intent's component and
        // picture-book id are checked.
        val reader = details.started()!!
        assertEquals(ReadActivity::class.java.name, reader.component!!.className)
        assertEquals(1, reader.getIntExtra(IntentKeys.PICTUREBOOK_ID, 0))
    }

    @Test
    fun collectionPutsThePickedBooksOnTheShelf() {
        login("13900000104")
        CompilationDetailsActivity.launch(host, 201)
        // what an observer of the answer finds in the shared tags list when it is told
        val tagsWhenTold = ArrayList<List<String>>()
        // The observer is registered right after `onCreate`, so it also hears the first answer.
        // Each time it is told, it stores a copy of `tags` as they are at that moment.
        val collection = open<CompilationDetailsActivity> { created ->
            created.compilationViewModel.liveData.observeForever { tagsWhenTold += created.compilationViewModel.tags.toList() }
        }
        assertTrue(waitFor { collection.adapter.data.size == 3 })
        assertEquals(2, collection.binding.compilationTags.adapter!!.itemCount)
        // This single-element list requires exactly one notification, and requires that the tags
        // were already complete when it arrived.
        assertEquals(listOf(collection.compilationViewModel.tags.toList()), tagsWhenTold)
        // 取消 and 确定 show only once 选择 is tapped
        assertEquals(View.GONE, collection.binding.compilationConfirm.visibility)
        assertEquals(View.GONE, collection.binding.compilationCancel.visibility)
        collection.binding.compilationBtn.performClick()
        for (pos in 0..1) {
            waitFor { collection.binding.compilationList.findViewHolderForAdapterPosition(pos) != null }
            collection.binding.compilationList.findViewHolderForAdapterPosition(pos)!!.itemView
                .findViewById<View>(R.id.ivSelectState).performClick()
        }
        collection.binding.compilationConfirm.performClick()
        confirm()
        val picked = collection.adapter.data.take(2).map { it.id }.sorted()
        assertTrue(waitFor { shelfIds() == picked })
    }

    @Test
    fun finishShowsRecommendationsThatOpenABook() {
        login("13900000105")
        BookFinishActivity.launch(host, 1, "", "小熊找朋友", 1, false, true, null, false, null)
        val finish = open<BookFinishActivity>()
        assertTrue(waitFor { finish.collectionAdapter.data.isNotEmpty() })
        // The recommendations must be exactly books 3 and 4, in that order.
        assertEquals(listOf(3, 4), finish.collectionAdapter.data.map { it.id })
        waitFor { finish.binding.collectionList.findViewHolderForAdapterPosition(0) != null }
        finish.binding.collectionList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(3, open<BookDetailsActivity>(finish).intent.getIntExtra("ID", 0))
    }

    @Test
    fun hotBooksListAChannelAndOpenABook() {
        login("13900000106")
        HeatDetailsActivity.launch(host, "303")
        val hot = open<HeatDetailsActivity>()
        val list = hot.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // Waits until the list has more than one item and row 0 is bound before tapping that row.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) > 1 && list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Row 0 may open either the video screen or the book details, so either component passes.
        assertTrue(hot.started()!!.component!!.className in listOf(VideoActivity::class.java.name, BookDetailsActivity::class.java.name))
    }
}
