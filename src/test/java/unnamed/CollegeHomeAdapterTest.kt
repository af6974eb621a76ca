/*
 * Lays out one week of the college home in a horizontal RecyclerView and taps level and chest
 * views. It records which listener method each tap reaches and the toast it leaves. week builds a
 * header bean and five level beans, the fifth a chest, submits them and lays the list out wide.
 * level then fetches a holder by adapter position, where position 0 is the header. calls keeps
 * collecting across every week a test builds.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.college.bean.CollegeHomeLevelBean
import com.bramebex.readers.college.bean.CollegeHomeTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The college home's gates: membership, the previous level's star, the chest's two stars, the test account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollegeHomeAdapterTest {
    private val calls = ArrayList<String>()

    @Before
    fun init() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun clear() {
        // testAccountType lives in ConfigManager's shared instance, so a value set by one test
        // would otherwise reach the next.
        ConfigManager.getInstance().testAccountType = ""
    }

    /** One week laid out: the header and five levels (the fifth a chest) with these stars. */
    private fun week(member: Int, stars: List<Int>, box: Int = 1): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val header = CollegeHomeLevelBean().apply {
            setTargetType(true); setWeekNumber(1); setCurrentMemberType(member); setIsWeekLock(true)
            setTarget(CollegeHomeTarget())
        }
        val levels = stars.mapIndexed { i, s ->
            CollegeHomeLevelBean().apply {
                // Level ids run 701 to 705 and sort numbers 1 to 5. The fifth level gets type 2
                // and the given box status; the others get type 1 and box status 0.
                setLevelId("70${i + 1}"); setSequence(1); setWeekNumber(1); setSortNumber(i + 1); setLockStatus(1)
                setLevelStar(s); setReleaseType(1); setLevelType(if (i == 4) 2 else 1); setBoxStatus(if (i == 4) box else 0)
            }
        }
        val adapter = CollegeHomeAdapter(activity, LevelDiffCallback())
        adapter.setListener(object : CollegeHomeLevelListener {
            override fun onClickLevel(position: Int, bean: CollegeHomeLevelBean) { calls += "level $position" }
            override fun onClickLevelChallenge(position: Int, bean: CollegeHomeLevelBean) { calls += "challenge $position" }
            override fun onClickReceive(position: Int, bean: CollegeHomeLevelBean) { calls += "receive $position" }
            override fun onNotVip(position: Int, bean: CollegeHomeLevelBean) { calls += "vip $position" }
        })
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        activity.setContentView(list)
        adapter.submitLevels(listOf(header) + levels)
        // A 6000 px width leaves room for the header and all five levels at once, so
        // findViewHolderForAdapterPosition finds every holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 6000, 800)
        return list
    }

    private fun RecyclerView.level(position: Int) = findViewHolderForAdapterPosition(position) as CollegeHomeAdapter.LevelHolder

    @Test
    fun unpaidAccountIsSentToPurchaseUnlessItIsATestAccount() {
        // With member type 0, a tap on level 1 goes to onNotVip and not to onClickLevel.
        week(member = 0, stars = listOf(0, 0, 0, 0, 0)).level(1).clickArea.performClick()
        assertEquals(listOf("vip 1"), calls)
        // Test account type "1" lifts the membership gate. Level 2 then opens as a normal level,
        // and level 5, the chest, goes to onClickLevelChallenge.
        ConfigManager.getInstance().testAccountType = "1"
        week(member = 0, stars = listOf(0, 0, 0, 0, 0)).apply {
            level(2).clickArea.performClick()
            level(5).clickArea.performClick()
        }
        assertEquals(listOf("vip 1", "level 2", "challenge 5"), calls)
    }

    @Test
    fun memberOpensALevelOnlyAfterThePreviousHasAStar() {
        // Level 1 has a star, so level 2 opens. Level 2 has none, so level 3 is refused with the
        // toast and no listener call.
        week(member = 1, stars = listOf(1, 0, 0, 0, 0)).apply {
            level(2).clickArea.performClick()
            level(3).clickArea.performClick()
        }
        assertEquals(listOf("level 2"), calls)
        assertEquals("完成前面的关卡才能开启哦", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun chestOpensWithTwoStarsAndOnlyOnce() {
        // A chest with one star only shows a toast. With two stars and box status 1 the tap
        // reaches onClickReceive, and with box status 2 it shows the received toast instead.
        week(member = 1, stars = listOf(1, 1, 1, 1, 1)).level(5).boxIcon.performClick()
        assertEquals("挑战通关即可打开~", ShadowToast.getTextOfLatestToast())
        week(member = 1, stars = listOf(1, 1, 1, 1, 2)).level(5).boxIcon.performClick()
        week(member = 1, stars = listOf(1, 1, 1, 1, 2), box = 2).level(5).boxIcon.performClick()
        assertEquals(listOf("receive 5"), calls)
        assertEquals("已领取", ShadowToast.getTextOfLatestToast())
    }
}
