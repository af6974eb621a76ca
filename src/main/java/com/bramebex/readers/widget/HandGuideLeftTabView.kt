/*
 * Builds a vertical list of category tabs inside this layout and reports which category the user
 * picks. The init block calls setupRecyclerView with an empty list and no callback, so an adapter
 * is attached before any caller supplies data. Callers then call setupRecyclerView again with real
 * categories, and each call replaces the layout manager and the adapter.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.ui.peas.GuideTabAdapter
import com.bramebex.readers.ui.peas.bean.TypeListVos

class HandGuideLeftTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: GuideTabAdapter

    init {
        LayoutInflater.from(context).inflate(R.layout.view_peas_left_category, this, true)
        recyclerView = findViewById(R.id.recyclerView)
        setupRecyclerView(emptyList(), null)
    }

    /**
     * Each call builds a fresh GuideTabAdapter and marks index 0 as selected before attaching it,
     * so the first tab shows as selected. With a null callback, taps are ignored.
     */
    fun setupRecyclerView(categories: List<TypeListVos>, onCategorySelected: ((String) -> Unit)?) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter = GuideTabAdapter(categories) { selectedCategory ->
            onCategorySelected?.invoke(selectedCategory)
        }
        adapter.selectItem(0)
        recyclerView.adapter = adapter
    }
}
