package com.bramebex.readers.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bramebex.readers.ui.launch.LogoActivity
import com.ixrevel.http_lib.HttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Plays the phone for the start command: starts the replacement backend, launches LogoActivity (with
 * a deep link as its data if given), follows every activity the app starts, plays the taps in order
 * (a view id name clicks it; `name=text` types into it, `name=@sms` the code the backend's SMS stand-in
 * sent to a number typed before) and, for each screen, prints its visible texts
 * and writes a PNG under target/start/. The host's part only: the app's own code does the rest.
 */
class Phone(link: String? = null) : AutoCloseable {
    val server: StubServer = StubServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    var activity: Activity
    private var shot = 0
    private val typed = ArrayList<String>()

    init {
        HttpClient.setBaseUrl(server.baseUrl())
        val intent = Intent(app, LogoActivity::class.java)
        if (!link.isNullOrBlank()) intent.data = Uri.parse(link)
        activity = Robolectric.buildActivity(LogoActivity::class.java, intent).setup().get()
        settle()
    }

    /** Lets the app run for a while (virtual time, and real time for the backend's answers), following started activities. */
    fun settle(rounds: Int = 12) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity ?: return@repeat
            val name = next.component?.className ?: return@repeat
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<out Activity>
            show()
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
    }

    /** The root views a user sees now: the top dialog's over the activity's. */
    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        val top = if (dialog != null && dialog.isShowing) listOfNotNull(dialog.window?.decorView) else emptyList()
        return top + activity.window.decorView
    }

    fun tap(step: String) {
        val name = step.substringBefore('=')
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        val view = roots().firstNotNullOfOrNull { it.findViewById<View>(id) }
            ?: error("no view '$name' on ${activity.javaClass.simpleName}")
        var text = step.substringAfter('=')
        if (text == "@sms") text = typed.asReversed().firstNotNullOfOrNull { server.lastCode(null, it) } ?: error("no SMS sent yet")
        if (step.contains('=')) typed += text
        if (step.contains('=')) (view as EditText).setText(text) else view.performClick()
        settle()
    }

    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().reversed().forEach { walk(it) }
        return out
    }

    /** Prints the screen's texts and writes its picture. */
    fun show() {
        val name = "%02d-%s".format(++shot, activity.javaClass.simpleName)
        println("== $name: " + texts().joinToString(" | "))
        val dir = File("target/start").apply { mkdirs() }
        for ((i, root) in roots().reversed().withIndex()) {
            if (root.width <= 0 || root.height <= 0) continue
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, if (i == 0) "$name.png" else "$name-dialog.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    override fun close() = server.stop()
}
