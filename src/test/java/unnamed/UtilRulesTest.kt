/*
 * Pins the small helpers the screens use by calling each one directly: the duration text, grade
 * ids and names, the click throttle, typed preferences and the dialog queue. The throttle and
 * dialog tests move time forward or run queued work through Robolectric's shadow of the main
 * looper, so each step happens only when the test idles it.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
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
import java.time.Duration

/** Rules the screens rest on: durations, grades, click throttling, stored settings, the dialog queue. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilRulesTest {

    @Test
    fun readingTimeIsShownInHoursMinutesOrSeconds() {
        // 34800 s is 9 h 40 min, shown as whole hours and minutes.
        assertEquals("9小时40分钟", DurationFormatter.format(34800L))
        // An exact hour still shows its 0 minutes.
        assertEquals("1小时0分钟", DurationFormatter.format(3600L))
        // 330 s is 5 min 30 s. Under an hour only the minutes are shown, and the 30 s are dropped.
        assertEquals("5分钟", DurationFormatter.format(330L))
        // Under a minute, the text is in seconds.
        assertEquals("30秒", DurationFormatter.format(30L))
    }

    @Test
    fun gradeIdsNamesAndPickerPlacesAgree() {
        val options = ArrayList<String>()
        GradeNameUtil.addGradeNames(options)
        // addGradeNames appends nine grade names to the list it is given.
        assertEquals(9, options.size)
        // Id "4" is the first grade, so ids are not picker places. gradeIndex maps id 4 back to
        // where addGradeNames put that name.
        assertEquals("一年级", GradeNameUtil.getGradeName("4"))
        assertEquals(4, GradeNameUtil.gradeId("一年级"))
        assertEquals(options.indexOf("一年级"), GradeNameUtil.gradeIndex(4))
        // An unknown id gives an empty name, and an unknown name gives id -1.
        assertEquals("", GradeNameUtil.gradeName("99"))
        assertEquals(-1, GradeNameUtil.gradeId("---"))
        // format("6") gives the third grade, two ids above id 4's first grade.
        assertEquals("三年级", GradeNameUtil.format("6"))
    }

    @Test
    fun aClickPassesOncePerInterval() {
        val listener = object : ThrottledClickListener() {
            override fun onClick(v: android.view.View?) {}
        }
        // The first click passes, and a second one inside the same 2000 ms is refused.
        assertTrue(listener.isClicks(2000))
        assertFalse(listener.isClicks(2000))
        // Once idleFor has moved the clock 2000 ms, a click passes again, so the interval is
        // measured on the clock Robolectric advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(listener.isClicks(2000))
    }

    @Test
    fun settingsKeepTheirTypeObjectsAndListsGoThroughJson() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("t", 0)
        PreferenceHelper.put(prefs, "page", 7)
        PreferenceHelper.put(prefs, "pos", 0.5f)
        PreferenceHelper.put(prefs, "video", 90000L)
        PreferenceHelper.put(prefs, "point", android.graphics.Point(1, 2))
        PreferenceHelper.putList(prefs, "list", listOf(android.graphics.Point(3, 4)))
        // Each value reads back with the type of the default passed in, and a key that was never
        // written gives that default.
        assertEquals(7, PreferenceHelper.get(prefs, "page", 1))
        assertEquals(0.5f, PreferenceHelper.get(prefs, "pos", 0f))
        assertEquals(90000L, PreferenceHelper.get(prefs, "video", 0L))
        assertEquals(true, PreferenceHelper.get(prefs, "absent", true))
        // A Point has no matching SharedPreferences type, yet it reads back as an equal Point. A
        // stored list reads back with the element class given, and a missing list gives an empty
        // list.
        assertEquals(android.graphics.Point(1, 2), PreferenceHelper.get(prefs, "point", android.graphics.Point()))
        assertEquals(listOf(android.graphics.Point(3, 4)), PreferenceHelper.getList(prefs, "list", android.graphics.Point::class.java))
        assertTrue(PreferenceHelper.getList(prefs, "none", String::class.java).isEmpty())
    }

    @Test
    fun queuedDialogsShowOneAtATimeLowestPriorityFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = DialogManager.getInstance()
        manager.release() // the manager is app-wide: screens of earlier tests may have left it busy
        val first = LoadingDialog(activity)
        val later = LoadingDialog(activity)
        val urgent = LoadingDialog(activity)
        // With priorities 1, 2, 1, the first one enqueued shows at once and the other two wait.
        manager.enqueue(DialogQueueItem(1, first))
        manager.enqueue(DialogQueueItem(2, later))
        manager.enqueue(DialogQueueItem(1, urgent))
        assertTrue(first.isShowing && !later.isShowing && !urgent.isShowing)
        first.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the first is dismissed and the looper idles, the waiting priority-1 dialog shows
        // ahead of the earlier-queued priority-2 one, so the lower number goes first.
        assertTrue(urgent.isShowing && !later.isShowing)
        // clearQueue drops the dialog still waiting, so dismissing the one showing brings nothing
        // up.
        manager.clearQueue()
        urgent.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(later.isShowing)
        manager.release()
    }
}
