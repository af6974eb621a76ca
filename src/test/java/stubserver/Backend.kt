package stubserver

import android.os.Looper
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.base.UserInfo
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.HttpClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import retrofit2.Call
import unnamed.ConfigManager
import unnamed.Repository
import java.util.concurrent.TimeUnit

// The job tests' steps against the replacement backend.

/** How a test waits for a condition: waitFor, unless the test idles its own way. */
typealias Wait = (() -> Boolean) -> Any?

/** Starts the replacement backend and points the app's HTTP client at it. */
fun startBackend(): StubServer = StubServer.start(0).also { HttpClient.setBaseUrl(it.baseUrl()) }

/** Each test has a new App: the stores built over the previous one's files go. */
fun forgetStores() {
    ConfigManager.instance = null
    DataManager.instance = null
}

/** Clears the stored session and stops the backend. */
fun stopBackend(server: StubServer) {
    ConfigManager.getInstance().clear()
    server.stop()
}

/** Runs the main looper until cond holds, at most ms; each round moves its clock step ms (null: only runs what is due). */
fun waitFor(ms: Long = 30_000, step: Long? = 50, cond: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (!cond() && System.currentTimeMillis() < end) {
        if (step == null) shadowOf(Looper.getMainLooper()).idle() else ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
    return cond()
}

/** Enqueues the call with an ApiCallback and waits for its data; a failure throws. */
fun <T> await(call: Call<T>, wait: Wait = { waitFor(cond = it) }): T {
    var result: T? = null
    call.enqueue(object : ApiCallback<T>() {
        override fun onSuccess(data: T) { result = data }
        override fun onFailure(msg: String?) = throw AssertionError(msg)
    })
    wait { result != null }
    return result!!
}

/** As await, but a failure answers null. */
fun <T> answer(call: Call<T>, wait: Wait): T? {
    var done = false
    var result: T? = null
    call.enqueue(object : ApiCallback<T>() {
        override fun onSuccess(data: T) { result = data; done = true }
        override fun onFailure(msg: String?) { done = true }
    })
    wait { done }
    return result
}

/** Logs in with the code this backend sent, keeping the session; with a grade, also makes the child 小明 (a boy: sex 1) and keeps its id. */
fun StubServer.login(phone: String, grade: Int? = null, sex: Int = 1, birthday: String = "2018-03-01 00:00:00",
                     wait: Wait = { waitFor(cond = it) }): UserInfo {
    val repo = Repository.getInstance()
    await(repo.sendSmsCode(phone, "86"), wait)
    val user = await(repo.loginWithCode(phone, lastCode("86", phone), "86"), wait).data!!
    ConfigManager.getInstance().apply { token = user.token; userId = user.userId; accountId = user.accountId }
    if (grade != null) {
        val child = await(repo.updateChildrenAccount(user.userId.toInt(), user.accountId, null, "小明", sex, birthday, "", "", "", "", grade), wait).data!!
        ConfigManager.getInstance().childrenId = child.childrenId
    }
    return user
}

/** Has the backend's app.json name [version] as the newest app version. */
fun StubServer.offerAppVersion(version: String) = catalog.app.addProperty("appVersion", version)
