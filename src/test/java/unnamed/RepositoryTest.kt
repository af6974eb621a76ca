/*
 * Runs Repository and FileUploader calls against a StubServer that is started before each test and
 * stopped after it, with the application handed to AppContextHolder before the server starts. Each
 * call is enqueued and the test blocks in waitFor until a callback fills in a result. login first
 * has the server issue an SMS code, then reads that code back from the server and stores the
 * returned user's token and ids in ConfigManager. The shelf and upload tests log in this way
 * before they call.
 */
package unnamed

import android.app.Application
import com.ixrevel.http_lib.ApiCallback
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Call
import stubserver.StubServer
import stubserver.startBackend
import stubserver.stopBackend
import stubserver.waitFor
import java.io.File
import java.net.URL

/** The network layer against the replacement backend: login, shelf, error envelopes, upload. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryTest {
    private lateinit var server: StubServer
    /**
     * This is a getter, so every use calls Repository.getInstance again rather than holding one
     * instance in a field.
     */
    private val repo get() = Repository.getInstance()

    @Before
    fun start() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        server = startBackend()
    }

    @After
    fun stop() = stopBackend(server)

    /** Enqueues the call and waits on the main looper for its ApiCallback: (data, failure message). */
    private fun <T> await(call: Call<T>): Pair<T?, String?> {
        // Stays null until either callback runs. The pair is (data, null) on success and (null,
        // message) on failure, so a test can check either half.
        var result: Pair<T?, String?>? = null
        call.enqueue(object : ApiCallback<T>() {
            override fun onSuccess(data: T) { result = data to null }
            override fun onFailure(msg: String?) { result = null to msg }
        })
        waitFor(step = null) { result != null }
        return result!!
    }

    private fun login(phone: String) {
        await(repo.sendSmsCode(phone, "86"))
        // The code passed in comes from server.lastCode for country code "86" and this phone,
        // which sendSmsCode has just had the server issue.
        val user = await(repo.loginWithCode(phone, server.lastCode("86", phone), "86")).first!!.data!!
        ConfigManager.getInstance().apply {
            token = user.token
            userId = user.userId
            accountId = user.accountId
            childrenId = user.childrenId
        }
    }

    @Test
    fun loginWithIssuedCodeThenShelfAddIsReadBack() {
        login("13900000011")
        // A code of 0 marks the add as accepted. The shelf read right after it must list exactly
        // the one added id, 3.
        assertEquals(0, await(repo.addBooksToShelf(listOf(3))).first!!.code)
        val shelf = await(repo.ydgBookList).first!!.data!!
        assertEquals(listOf(3), shelf.map { it.id })
    }

    @Test
    fun nonZeroCodeReachesOnFailureWithItsMessage() {
        await(repo.sendSmsCode("13900000012", "86"))
        // This test does no login, and the shelf call ends in onFailure carrying the server's
        // message. The wrong code below also gives null data with its own message.
        assertEquals("登录已过期，请重新登录", await(repo.ydgBookList).second)
        assertEquals(null to "验证码错误", await(repo.loginWithCode("13900000012", "000000x", "86")))
    }

    @Test
    fun uploadedFileIsServedAtTheUrlItGets() {
        login("13900000013")
        // Three known bytes are written, so the download below can be compared byte for byte.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "answer.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        var url: String? = null
        FileUploader.getInstance().uploadFile(file.path, object : FileUploader.UploadCallback {
            override fun onResult(u: String?) { url = u }
            override fun onError(error: String?) { url = "error $error" }
        })
        waitFor(step = null) { url != null }
        // A success hands back a URL that is fetched directly. An error instead leaves "error …"
        // in url, which has no protocol, so URL() throws and the test fails.
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(url).readBytes())
    }
}
