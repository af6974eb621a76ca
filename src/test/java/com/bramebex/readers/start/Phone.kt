package com.bramebex.readers.start

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import com.bramebex.readers.ui.launch.LogoActivity
import com.ixrevel.http_lib.HttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Plays the phone for the start command: starts the replacement backend, launches LogoActivity (with
 * a deep link as its data if given), keeps the screens the app starts as a stack (a finished one gives
 * way to the one below, and hands its result to the one that asked for it), starts the services it starts, lets every sound and video source play for two
 * seconds (-Dstart.media=N: N seconds) and complete, prints each toast, plays the steps in order (see [tap]) and, for each screen,
 * prints its visible texts and writes a PNG under target/start/. The host's part only: the app's own
 * code does the rest.
 */
class Phone(link: String? = null) : AutoCloseable {
    val server: StubServer = StubServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private val screens = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, ServiceController<out Service>>()
    /** The screens started for a result: their start and the screen that asked. */
    private val requests = HashMap<Activity, Pair<Intent, Activity>>()
    var activity: Activity
    private var shot = 0
    private var fresh = false
    private var toasts = 0
    private var starts = 0
    private val typed = ArrayList<String>()

    init {
        HttpClient.setBaseUrl(server.baseUrl())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(Integer.getInteger("start.media", 2) * 1000, 0) }
        val intent = Intent(app, LogoActivity::class.java)
        if (!link.isNullOrBlank()) intent.data = Uri.parse(link)
        screens += Robolectric.buildActivity(LogoActivity::class.java, intent).setup()
        activity = screens.last().get()
        settle()
    }

    /** Lets the app run for a while (virtual time, and real time for the backend's answers), drawing the screen as the display does, and does the phone's part. */
    fun settle(rounds: Int = 12) {
        repeat(rounds) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(40)
            shadowOf(Looper.getMainLooper()).idle()
            roots().forEach { frame(it) }
            follow()
        }
    }

    /** Starts the started services and activities, closes finished screens and prints a new toast. */
    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            val name = next.component?.className ?: continue
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<out Service>, next).create() }
                .withIntent(next).startCommand(0, ++starts)
        }
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val asker = activity
            val code = shadowOf(asker).nextStartedActivityForResult?.requestCode ?: -1
            val cls = Class.forName(next.component?.className ?: continue) as Class<out Activity>
            show()
            if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) screens.forEach { it.get().finish() }
            screens.lastOrNull()?.pause()
            screens += Robolectric.buildActivity(cls, next).setup()
            activity = screens.last().get()
            fresh = true
            if (code >= 0) requests[activity] = next to asker
            screens.getOrNull(screens.size - 2)?.stop()
        }
        val top = screens.lastOrNull()
        for (screen in screens.filter { it.get().isFinishing }) {
            if (screen === top && fresh) show()
            screens -= screen
            if (screen === top) screen.pause().stop()
            requests.remove(screen.get())?.let { (start, asker) ->
                if (!asker.isFinishing) shadowOf(asker).receiveResult(start, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
            }
            screen.destroy()
        }
        if ((screens.lastOrNull() ?: top) !== top) screens.last().restart().resume()
        activity = screens.lastOrNull()?.get() ?: activity
        if (ShadowToast.shownToastCount() > toasts) println("toast: " + ShadowToast.getTextOfLatestToast())
        toasts = ShadowToast.shownToastCount()
    }

    /** Whether a window of that context is the current screen's. */
    private fun onScreen(context: Context) = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }

    /** The screen's top dialog, if one shows. */
    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && onScreen(it.context) }

    /** The screen's popup window, if one shows. */
    private fun popup(): PopupWindow? = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing && onScreen(it.contentView.context) }

    /** The root views a user sees now: the screen's top dialog's, a shown popup window's, the activity's. */
    private fun roots(): List<View> = listOfNotNull(
        dialog()?.window?.decorView,
        popup()?.contentView?.rootView,
        activity.window.decorView,
    )

    /** The first view with that id name in [roots]. */
    private fun view(name: String): View {
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view '$name' on ${activity.javaClass.simpleName}")
    }

    /** The first TextView showing [text] whose nearest clickable ancestor (or itself) is on screen, in the first root that has one: that ancestor. */
    private fun showing(text: String): View {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString().trim() == text) {
                var target: View = v
                while (!target.isClickable) target = target.parent as? View ?: break
                if (target.getGlobalVisibleRect(Rect())) return target
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return roots().firstNotNullOfOrNull { find(it) } ?: error("no view shows '$text' on ${activity.javaClass.simpleName}")
    }

    /** A finger on the view: down at the first point (fractions of its width and height), moves through the rest, up at the last. */
    private fun finger(view: View, vararg points: Pair<Float, Float>) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.lastIndex) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + x * view.width, at[1] + y * view.height, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * One step: `ID` clicks the first view with that id (in the top dialog, else a shown popup, else the
     * screen), `ID=text` types into it, `ID=@sms` the code the backend's SMS stand-in sent to a number
     * typed before; `text:T` clicks the view showing T; `back` presses the back key (a focusable popup window takes it and closes); `swipe:ID:left|right`
     * drags a finger across the view; `touch:ID:X:Y` touches it at X,Y (fractions); `link:URI` opens a
     * link to the app; `wait:N` lets N seconds pass.
     */
    fun tap(step: String) {
        val arg = step.substringAfter(':').split(':')
        when (step.substringBefore(':')) {
            "text" -> showing(step.substringAfter(':')).performClick()
            "back" -> popup()?.takeIf { dialog() == null && it.isFocusable }?.dismiss() ?: run {
                val target: Window.Callback = dialog() ?: activity
                target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                target.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
            "swipe" -> finger(view(arg[0]), *listOf(0.9f, 0.7f, 0.5f, 0.3f, 0.1f).map { (if (arg[1] == "left") it else 1 - it) to 0.5f }.toTypedArray())
            "touch" -> (arg[1].toFloat() to arg[2].toFloat()).let { finger(view(arg[0]), it, it) }
            "link" -> app.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(step.substringAfter(':')), app, LogoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            "wait" -> return settle(arg[0].toInt() * 2)
            else -> {
                val name = step.substringBefore('=')
                val view = view(name)
                var text = step.substringAfter('=')
                if (text == "@sms") text = typed.asReversed().firstNotNullOfOrNull { server.lastCode(null, it) } ?: error("no SMS sent yet")
                if (step.contains('=')) typed += text
                if (step.contains('=')) (view as EditText).setText(text) else view.performClick()
            }
        }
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
        fresh = false
        val name = "%02d-%s".format(++shot, activity.javaClass.simpleName)
        println("== $name: " + texts().joinToString(" | "))
        val dir = File("target/start").apply { mkdirs() }
        for ((i, root) in roots().reversed().withIndex()) {
            val bitmap = frame(root) ?: continue
            File(dir, if (i == 0) "$name.png" else "$name-$i.png").outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    /** The root drawn into a new bitmap at this frame's time, as the display draws it (page turns and view animations advance from draws). */
    private fun frame(root: View): Bitmap? {
        if (root.width <= 0 || root.height <= 0) return null
        ReflectionHelpers.getField<Any?>(root, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
        return Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
    }

    override fun close() = server.stop()
}
