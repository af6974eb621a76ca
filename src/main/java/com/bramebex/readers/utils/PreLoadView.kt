/*
 * Keeps a pool of home-screen item views inflated ahead of time, keyed by view type.
 * aheadInflateView starts inflating each type's layout against a detached RecyclerView parent.
 * Each finished view is filed by saveAsyncInflateView, and getViewForType later hands the views
 * out one at a time.
 */
package com.bramebex.readers.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.ui.home.HomeViewType
import unnamed.AppLogger
import unnamed.AsyncInflater

object PreLoadView {

    /**
     * Maps a view type to its views not yet handed out; each list is created on its first add.
     */
    private val typeToContainer: MutableMap<Int, MutableList<View>> = HashMap()

    var  sAsyncLayoutInflater: AsyncInflater? = null
    var  sFakeParent: RecyclerView? = null


    private fun saveAsyncInflateView(
        context: Context,
        type: Int,
        view: View,
        layoutResId: Int
    ) {
        var containerList = typeToContainer[type]
        if (containerList == null) {
            containerList = ArrayList()
            typeToContainer[type] = containerList
        }
        containerList.add(view)
        AppLogger.log("PreLoadView", "add:$type $layoutResId")
    }

    fun aheadInflateView(application: Context?){
        // A null context fails here at the non-null assertion.
        sAsyncLayoutInflater = AsyncInflater(application!!)
        sFakeParent = RecyclerView(application)
        sFakeParent!!.layoutManager = LinearLayoutManager(application)
        // Five passes queue up to five views per type.
        for(r in 0..4) {
            HomeViewType.getAllTypes().forEach{ viewType ->
                val type = HomeViewType.getRes4Type(viewType)
                // Types whose resource lookup gives zero or less are skipped.
                if (type > 0) {
                    sAsyncLayoutInflater?.inflate(type, sFakeParent) { inflatedView, resId, parent ->

                        if (inflatedView.parent != null) {
                            (inflatedView.parent as ViewGroup).removeView(inflatedView)
                        }
                        // The view was detached above, so a caller can attach it to a new parent.
                        saveAsyncInflateView(application, viewType, inflatedView, resId)
                    }
                }
            }
        }



    }

    /**
     * Takes the most recently stored view, so each view is handed out once. Null means none is
     * ready yet or the type was never preloaded.
     */
    fun getViewForType(type: Int): View? {
        val viewList = typeToContainer[type]
        if (viewList != null && viewList.isNotEmpty()) {
            val index = viewList.size - 1
            if (index >= 0) {
                return viewList.removeAt(index)
            }

        }
        return null
    }
}
