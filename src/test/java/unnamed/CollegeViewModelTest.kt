/*
 * Logs in against the replacement backend and sets the current grade to 5. It then drives a
 * CollegeViewModel through loading the week, submitting feedback for the next grade and loading
 * again, waiting on each LiveData in turn. The backend is started before each test and stopped
 * after it, and stopping also clears the stored session.
 */
package unnamed

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer
import stubserver.await
import stubserver.login
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor

/** The college home's view model against the replacement backend: a grade feedback leads to the study plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollegeViewModelTest {
    private lateinit var server: StubServer
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = startBackend()
    }

    @After
    fun stop() = stopBackend(server)

    /**
     * step = null runs only what the main looper already has due, without moving its clock; a wait
     * that times out fails the test.
     */
    private fun until(condition: () -> Boolean) = assertTrue(waitFor(step = null, cond = condition))

    @Test
    fun gradeFeedbackThenGradeContentOffersTheNewGradesStudyPlan() {
        // The login passes no grade, so no child is created there; the child id comes from the
        // returned user and is stored here.
        server.login("13900000121", wait = ::until).let { ConfigManager.getInstance().childrenId = it.childrenId }
        await(repo.updateCurrentGid("5"), ::until)
        val model = CollegeViewModel(RuntimeEnvironment.getApplication())
        model.loadWeekData()
        until { model.weekData.value != null }
        model.submitFeedback(model.weekData.value!!.nextGradeId)
        until { model.feedbackResultData.value == true }
        model.loadWeekData()
        until { model.gradeData.value != null }
        val plan = model.gradeData.value!!
        // After feedback for grade 5's next grade, the reload reports current grade 6, named 三年级,
        // with changed true.
        assertEquals(listOf("6", "三年级", true), listOf(plan.currentGid, plan.gradeName, plan.changed))
    }
}
