package unnamed

import android.app.Application
import android.os.Looper
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.HttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import stubserver.StubServer

/** The college home's view model against the replacement backend: a grade feedback leads to the study plan. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollegeViewModelTest {
    private lateinit var server: StubServer
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        server = StubServer.start(0)
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        HttpClient.setBaseUrl(server.baseUrl())
    }

    @After
    fun stop() {
        ConfigManager.getInstance().clear()
        server.stop()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    private fun <T> await(call: Call<T>): T {
        var result: T? = null
        call.enqueue(object : ApiCallback<T>() {
            override fun onSuccess(data: T) { result = data }
            override fun onFailure(msg: String?) = throw AssertionError(msg)
        })
        until { result != null }
        return result!!
    }

    @Test
    fun gradeFeedbackThenGradeContentOffersTheNewGradesStudyPlan() {
        await(repo.sendSmsCode("13900000121", "86"))
        val user = await(repo.loginWithCode("13900000121", server.lastCode("86", "13900000121"), "86")).data!!
        ConfigManager.getInstance().apply { token = user.token; userId = user.userId; accountId = user.accountId; childrenId = user.childrenId }
        await(repo.updateCurrentGid("5"))
        val model = CollegeViewModel(RuntimeEnvironment.getApplication())
        model.loadWeekData()
        until { model.weekData.value != null }
        model.submitFeedback(model.weekData.value!!.nextGradeId)
        until { model.feedbackResultData.value == true }
        model.loadWeekData()
        until { model.gradeData.value != null }
        val plan = model.gradeData.value!!
        assertEquals(listOf("6", "三年级", true), listOf(plan.currentGid, plan.gradeName, plan.changed))
    }
}
