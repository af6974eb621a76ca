/*
 * A horizontal tab container holding its own copy of tab beans. Setting a list clears the old
 * children and rebuilds one 102×40 dp FrameLayout per entry, with the entry's index as its view
 * id.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bramebex.readers.R
import unnamed.ResourceUtils

class TabLineView : LinearLayout {
    private var tabList: MutableList<TabBean> = ArrayList()
    private var currentTab = 0

    constructor(context: Context) : super(context)
    private fun addTab() {
        // Prior children are removed first, so repeated `setTabList` calls never stack duplicate
        // views.
        removeAllViews()
        val size = tabList.size
        for (i in 0 until size) {
            getTabView(i)
        }
    }

    private fun getTabView(pos: Int) {
        val viewTab = FrameLayout(context)
        viewTab.id = pos
        viewTab.layoutParams = ViewGroup.LayoutParams(dp2px(102), dp2px(40))
        viewTab.background = ResourceUtils.getDrawable(context, R.drawable.bg_radius_2_1f2234_20_1d1d1d0_tran)

    }


    /**
     * Converts dp to pixels with the display density and truncates. For example, 40 dp at density
     * 2.0 gives 80 px.
     */
    fun dp2px(dpVal: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(), getResources().getDisplayMetrics()
        ).toInt()
    }

    /**
     * Contents are copied into the private list, so later edits to the caller's list have no
     * effect.
     */
    fun setTabList(list: MutableList<TabBean>) {
        tabList.clear()
        tabList.addAll(list)
        addTab()
    }

    data class TabBean(val title: String, val type: Int)
}
