/*
 * Builds each widget from an attribute set that names its images or its type, then checks which
 * resource the widget shows before and after a state change. The shelf's attrs point is_add_image
 * at the remove picture and not_add_image at the add picture. A widget that read the wrong
 * styleable index would show the other drawable and fail the check.
 */
package com.bramebex.readers.widget

import android.app.Application
import android.view.ContextThemeWrapper
import com.bramebex.readers.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The widgets read their styleables by index; the attrs' names must sort into those indexes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetAttrsTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Gives the resource id the image view's current drawable was loaded from, so the checks
     * compare ids rather than drawable objects.
     */
    private fun shownRes(view: android.widget.ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun imagesComeFromTheAttrsTheirIndexesName() {
        // Before any call the shelf is in its not-added state and shows not_add_image;
        // setAddStatus(true) switches it to is_add_image.
        val shelf = BookShelfView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.is_add_image, "@drawable/widget_shelf_remove")
            .addAttribute(R.attr.not_add_image, "@drawable/widget_shelf_add").build())
        assertEquals(R.drawable.widget_shelf_add, shownRes(shelf))
        shelf.setAddStatus(true)
        assertEquals(R.drawable.widget_shelf_remove, shownRes(shelf))

        // PlayView starts on playView_playPauseImage, and setStatus(true) moves it to
        // playView_playImage. The loading image is supplied but not checked.
        val play = PlayView(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.playView_loadingImage, "@drawable/widget_play_loading_icon")
            .addAttribute(R.attr.playView_playImage, "@drawable/widget_pause")
            .addAttribute(R.attr.playView_playPauseImage, "@drawable/widget_play").build())
        assertEquals(R.drawable.widget_play, shownRes(play))
        play.setStatus(true)
        assertEquals(R.drawable.widget_pause, shownRes(play))
    }

    @Test
    fun managerBackgroundTakesItsTypeFromXml() {
        // The value 2 for managerBgType selects defaultBg, which paints ic_home_item_bg as the
        // view's background.
        val view = ManagerItemBackGround(context, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.managerBgType, "2").build())
        assertEquals(ManagerItemBackGround.ManagerEnum.defaultBg, view.backgroundType)
        assertEquals(R.drawable.ic_home_item_bg, shadowOf(view.background).createdFromResId)
    }
}
