/*
 * Builds a magnifier over a BookView shown in a live activity, toggles it once and checks that it
 * is attached at the x and y given to setOffset.
 */
package com.bramebex.readers.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.bramebex.readers.R
import com.ixrevel.bookcore.BookView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MagnifierViewTest {
    @Test
    fun attachedMagnifierStartsAtItsOffset() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val bookView = BookView(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(bookView)
        // Idling the main looper runs the pending layout passes, so the BookView has its size
        // before the magnifier is built over it.
        shadowOf(Looper.getMainLooper()).idle()
        val magnifier = MagnifierView.Builder(activity).setBookView(bookView).setOffset(50, 60).build()
        magnifier.toggle()
        assertTrue(magnifier.isAttached)
        // The offsets 50 and 60 come back unchanged as the view's x and y, as floats.
        assertEquals(50f, magnifier.x)
        assertEquals(60f, magnifier.y)
    }
}
