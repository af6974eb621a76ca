package com.bramebex.readers.ui.search

import com.bramebex.readers.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Remembered search terms as tags; a tap on a tag (R.id.shelf_history_tag) reaches the child-click listener.
 */
class HistoryAdapter(layoutResId: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.shelf_history_tag, item)
        helper.addOnClickListener(R.id.shelf_history_tag)
    }
}
