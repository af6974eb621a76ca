/*
 * Binds the main bookshelf list of header, divider and book rows. A mutable managerType mode
 * decides which book rows show a selection toggle and which ones toggleSelect accepts. Each book
 * row also shows a download label derived from unZip and the fetch2 download Status. Selection
 * state is stored on the entries themselves as isSelect plus selectTime. toggleSelect sets that
 * state, getSelectItem reads it in selection order, and cancelSelect clears it.
 */
package com.bramebex.readers.ui.bookshelf.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.kongzue.dialogx.dialogs.PopTip
import com.tonyodev.fetch2.Status
import com.bramebex.readers.R
import com.bramebex.readers.ui.bookshelf.bean.ManagerType
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.widget.ProgressTextView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.AppLogger
import unnamed.DensityUtils

class BookShelfAdapter(data: MutableList<YdgBookBriefVo>) :
    BaseQuickAdapter<YdgBookBriefVo, BaseViewHolder>(data) {

    init {
        // The delegate returns shelfType as the view type. Only header, item and divider are
        // registered here; unlike the history list, there is no footer.
        multiTypeDelegate = object : MultiTypeDelegate<YdgBookBriefVo>() {
            override fun getItemType(entity: YdgBookBriefVo): Int {
                return entity.shelfType
            }
        }
        multiTypeDelegate.registerItemType(ShelfType.ITEM, R.layout.shelf_item)
            .registerItemType(ShelfType.HEADER, R.layout.shelf_header).registerItemType(ShelfType.DIVIDER, R.layout.shelf_divider)
    }

    /**
     * convert reads this field at bind time. Assigning it does not notify the adapter, so rows
     * already on screen keep the old mode until they are rebound.
     */
    var managerType: ManagerType = ManagerType.close

    fun isItem(item: YdgBookBriefVo): Boolean {
        return item.shelfType == ShelfType.ITEM
    }

    fun isUnShelf(item: YdgBookBriefVo): Boolean {
        return item.releaseType == 2 || item.releaseType == 0
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: YdgBookBriefVo) {
        when (helper.itemViewType) {
            ShelfType.HEADER -> {
                helper.setImageResource(R.id.shelf_header_image, R.drawable.shelf_header_favorite)
            }
            ShelfType.DIVIDER -> {
            }
            ShelfType.ITEM -> {
                // In play and download modes the toggle appears only on rows that canPlay or
                // canDownload accepts. Those are the same checks toggleSelect applies, so a hidden
                // toggle never corresponds to a selectable row.
                when (managerType) {
                    ManagerType.close -> {
                        helper.setVisible(R.id.item_run, false)
                    }
                    ManagerType.play -> {
                        if (canPlay(item)) {
                            helper.setVisible(R.id.item_run, true)
                        } else {
                            helper.setVisible(R.id.item_run, false)
                        }
                    }
                    ManagerType.download -> {
                        if (canDownload(item)) {
                            helper.setVisible(R.id.item_run, true)
                        } else {
                            helper.setVisible(R.id.item_run, false)
                        }
                    }
                    ManagerType.remove -> {
                        helper.setVisible(R.id.item_run, true)
                    }
                }

                val progressTextView = helper.getView<ProgressTextView>(R.id.item_download_progress)
                // unZip takes precedence over the download status. An unzipped book shows a full
                // bar with the downloaded label, which switches to the update label when hasUpdate
                // is set.
                if (item.unZip) {
                    // 已下载
                    helper.setVisible(R.id.item_download_progress, true)
                    progressTextView.setProgress(100)
                    progressTextView.text = "已下载"
                    if (item.hasUpdate) {
                        progressTextView.text = "有更新"
                    }
                } else {
                    when (item.status) {
                        // For these inactive states the bar is hidden and reset to 0, so a
                        // recycled holder does not keep a stale percentage.
                        Status.NONE, Status.CANCELLED, Status.FAILED,
                        Status.REMOVED, Status.DELETED, Status.PAUSED, -> {
                            helper.setVisible(R.id.item_download_progress, false)
                            progressTextView.setProgress(0)
                        }
                        Status.DOWNLOADING, Status.QUEUED,
                        Status.ADDED, -> {
                            helper.setVisible(R.id.item_download_progress, true)

                            // Negative progress is clamped to zero, so a progress of -1 shows as
                            // "0%".
                            var progress = item.progress
                            if (progress < 0) {
                                progress = 0
                            }
                            progressTextView.setProgress(progress)
                            progressTextView.text = "$progress%"
                        }
                        Status.COMPLETED -> {
                            helper.setVisible(R.id.item_download_progress, true)

                            // A download that is complete but not yet unzipped is held at 99%,
                            // which leaves 100% for the unZip branch.
                            progressTextView.setProgress(99)
                            progressTextView.text = "99%"
                        }
                        else -> {
                        }
                    }
                }

                // The play icon is kept invisible rather than gone, so it still takes its space in
                // the layout.
                helper.getView<ImageView>(R.id.shelf_item_play).visibility = View.INVISIBLE
                helper.setVisible(R.id.item_un_shelf, isUnShelf(item))
                helper.setVisible(R.id.shelf_item_pay, item.payTypeShow != "1")
                helper.setImageResource(
                    R.id.item_run,
                    if (item.isSelect) R.drawable.ic_shelf_select else R.drawable.ic_shelf_unselect,
                )
                helper.setVisible(R.id.item_english, (item.englishType == 1))
                helper.addOnClickListener(R.id.item_run)

                // Center-crops first and then rounds the corners with a 5dp radius, converted to
                // pixels, and a zero margin.
                val transformation =
                    MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(5f), 0))
                val request = Glide.with(mContext)
                    .load(item.coverUrl + "?x-oss-process=image/resize,l_328,m_mfit")
                    .transform(transformation) as RequestBuilder<Drawable>
                request.into(helper.getView<View>(R.id.shelf_item_cover) as ImageView)

                helper.setText(R.id.item_title_tv, item.bookName)
            }
        }
    }

    /**
     * Unshelved books are never downloadable. Traced cases: unZip true with hasUpdate returns
     * true; unZip true without an update returns false; unZip false with PAUSED or FAILED returns
     * true; unZip false with COMPLETED, DOWNLOADING, QUEUED or ADDED returns false.
     */
    private fun canDownload(item: YdgBookBriefVo): Boolean {
        if (isUnShelf(item)) return false //下架了的
        if (item.hasUpdate && item.unZip) {
            // 有更新
            return true
        } else {
            if (!item.unZip) { // 没解压
                if (item.status != Status.COMPLETED && item.status != Status.DOWNLOADING && item.status != Status.QUEUED && item.status != Status.ADDED) {
                    return true
                }
                return false
            }
            return false
        }
    }

    /**
     * 能不能播放
     */
    private fun canPlay(item: YdgBookBriefVo): Boolean {
        // A book is playable only when bookType is 2 and the book is not unshelved.
        return item.bookType == 2 && !isUnShelf(item)
    }

    /**
     * 切换选中状态
     */
    fun toggleSelect(position: Int) {
        // position must be a valid index into data; the list access throws for an out-of-range
        // value.
        val item = data[position]

        when (managerType) {
            // 删除
            ManagerType.remove -> {
                // Remove mode toggles any row with no further checks.
                item.isSelect = !item.isSelect
                // selectTime is stamped on both select and deselect. getSelectItem sorts on it, so
                // it fixes the order in which books were picked.
                item.selectTime = System.currentTimeMillis()
                AppLogger.d(TAG, "remove:${item.id}")
                notifyItemChanged(position)
            }
            // 下载
            ManagerType.download -> {
                // The cap only blocks new selections, and it is checked before canDownload. With 5
                // books already selected, a sixth shows the tip and returns, while deselecting one
                // of the five always passes.
                if (!item.isSelect && getSelectItem().size >= 5) {
                    PopTip.show("最多选择5本书籍")
                    return
                }
                // 可以下载
                if (canDownload(item)) {
                    item.isSelect = !item.isSelect
                    item.selectTime = System.currentTimeMillis()
                    notifyItemChanged(position)
                } else {
                    // Undownloadable rows keep their state, and only a log line records the
                    // attempt.
                    AppLogger.d(TAG, "cantDownload")
                }
            }
            // 播放
            ManagerType.play -> {
                // In play mode a row that cannot be played is ignored without any message.
                if (canPlay(item)) {
                    item.isSelect = !item.isSelect
                    item.selectTime = System.currentTimeMillis()
                    notifyItemChanged(position)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds a new list on every call by scanning all of data, then sorts it by selectTime
     * ascending, so the earliest pick comes first.
     */
    fun getSelectItem(): ArrayList<YdgBookBriefVo> {
        val itemSelectList = ArrayList<YdgBookBriefVo>()
        for (index in data.indices) {
            if (data[index].isSelect) {
                itemSelectList.add(data[index])
            }
        }

        if (itemSelectList.size > 1) {
            itemSelectList.sortWith { o1, o2 -> o1.selectTime.compareTo(o2.selectTime) }
        }
        return itemSelectList
    }

    /**
     * Resets isSelect and selectTime and notifies only the rows that actually changed. managerType
     * is left as it is.
     */
    fun cancelSelect() {
        for (index in data.indices) {
            if (data[index].isSelect) {
                data[index].isSelect = false
                data[index].selectTime = 0
                notifyItemChanged(index)
            }
        }
    }
}
