package com.bramebex.readers.ui.search

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Remembered search terms as tags; a tap on a tag (2131362490) reaches the child-click listener.
 */
class HistoryAdapter(layoutResId: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(2131362490, item)
        helper.addOnClickListener(2131362490)
    }
}
