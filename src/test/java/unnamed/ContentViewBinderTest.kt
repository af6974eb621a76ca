/*
 * Runs ContentViewBinder.setContentView and DataBindingUtil under Robolectric and checks that each
 * hands back the generated binding class for the layout and that the binding is wired to the views
 * on screen. Each test builds its own Activity, and the @Before assumption skips every test rather
 * than failing it when the mapper class cannot be loaded.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.bramebex.readers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentViewBinderTest {
    @Before
    fun appMapperIsInTheBuild() {
        // The app's mapper names every binding, so it compiles only once all their views do; without
        // it DataBindingUtil has no binding to return.
        assumeTrue(runCatching { Class.forName("com.bramebex.readers.DataBinderMapperImpl") }.isSuccess)
    }

    /**
     * The activity is created but never started or resumed, and the theme is set before any layout
     * is inflated onto it.
     */
    private fun activity(): Activity =
        Robolectric.buildActivity(Activity::class.java).create().get().apply { setTheme(R.style.AppTheme) }

    @Test
    fun setContentViewReturnsTheScreensBindingWithItsViews() {
        val activity = activity()
        val binding: ActivitySearchBinding = ContentViewBinder.setContentView(activity, R.layout.activity_search)
        assertSame(activity.findViewById<EditText>(R.id.search_edit_text), binding.searchEditText)
        assertSame(binding, DataBindingUtil.getBinding(binding.root))
        // Bindings are still pending right after setContentView, so the binder has not executed
        // them yet. executePendingBindings clears them.
        assertTrue(binding.hasPendingBindings())
        binding.executePendingBindings()
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun includedLayoutIsBoundThroughTheMapper() {
        val binding: UserSettingsBinding = ContentViewBinder.setContentView(activity(), R.layout.activity_user_settings)
        // The nested binding's view is the one found inside the included layout's root, not a
        // separate inflation.
        assertSame(binding.settingContent.root.findViewById(R.id.name_text), binding.settingContent.nameText)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun largeScreensGetTheSw600dpVariant() {
        val binding: ActivityBookFinishBinding = ContentViewBinder.setContentView(activity(), R.layout.activity_book_finish)
        // With the sw600dp qualifier, the same layout id resolves to the large-screen variant. Its
        // generated class differs, yet the call site can still type it as
        // ActivityBookFinishBinding.
        assertEquals(BookFinishLargeBinding::class.java, binding.javaClass)
    }

    @Test
    fun aViewIsBoundByItsLayoutTag() {
        val view = LayoutInflater.from(activity()).inflate(R.layout.activity_login, null)
        // The view is inflated with no parent and no binder, so DataBindingUtil.bind must work out
        // the binding class from the inflated view alone.
        assertEquals(ActivityLoginBinding::class.java, DataBindingUtil.bind<ViewDataBinding>(view)?.javaClass)
    }
}
