/*
 * Lays five books into an eight-slot home row and checks which slots show, what the bottom row
 * holds, a rank icon, and which book a tap reports. The listener records each item and position it
 * is handed. setHeatTopVisible(true) is already on when updateData delivers the books, and the
 * second slot's rank icon is then checked.
 */
package com.bramebex.readers.widget

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import com.bramebex.readers.R
import com.bramebex.readers.entity.BaseItemBookEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.OnManageClickListener

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageHomeEightItemTest {
    @Test
    fun fiveBooksFillThreeColumnsRankedAndClickable() {
        val row = ManageHomeEightItem(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val clicked = mutableListOf<Pair<Any?, Int>>()
        row.setManageOnClickListener(object : OnManageClickListener {
            override fun onClickItem(item: Any?, pos: Int) { clicked.add(item to pos) }
            override fun onClickMore() {}
        })
        row.setHeatTopVisible(true)
        val books = (1..5).map { BaseItemBookEntity().apply { bookName = "b$it" } }
        row.updateData(books, false)

        val items = listOf(row.bookItem1, row.bookItem2, row.bookItem3, row.bookItem4,
            row.bookItem5, row.bookItem6, row.bookItem7, row.bookItem8)
        // Slots 1 to 3 and 5 to 6 hold the five books, slots 4 and 8 are gone, and slot 7 is
        // invisible. Each row therefore keeps three columns, and the empty seventh slot still
        // takes its space.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE),
            items.map { it.visibility })
        // the bottom row holds books 4 and 5, ranked after the top row
        assertEquals("b4", row.bookItem5.titleView.text.toString())
        assertEquals(R.drawable.ic_home_item_six_top_two, shadowOf(row.bookItem2.rankIcon.drawable).createdFromResId)
        // Tapping slot 6 reports the fifth book, books[4], with position 4.
        row.bookItem6.rootLayout.performClick()
        // the listener gets the tapped book itself (home opens it only from the entity)
        assertEquals(listOf(books[4] to 4), clicked)
    }
}
