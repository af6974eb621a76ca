/*
 * Binds a chat-style list of guidance messages into a RecyclerView through BaseQuickAdapter,
 * picking one of four row layouts from each item's viewType. convert first hides the optional
 * sub-views of the chosen layout, then shows and fills only those the item's type needs. Simple
 * button taps go through addOnClickListener to the adapter's item child click listener. Option
 * taps and share-play taps go through the nested OnOptionChildClickListener. childrenSex picks the
 * avatar on right rows, and video rows decode a thumbnail frame synchronously while binding.
 */
package com.bramebex.readers.ui.chat

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.bramebex.readers.R
import com.bramebex.readers.ui.chat.bean.PilotageItemBean
import com.bramebex.readers.ui.chat.bean.PilotageType
import com.bramebex.readers.ui.chat.bean.PilotageViewType
import com.bramebex.readers.ui.chat.widget.ChatImageQuestionView
import com.bramebex.readers.ui.chat.widget.ChatTextQuestionView
import com.bramebex.readers.ui.chat.widget.ChatTextShareView

class PilotageChatAdapter(data: List<PilotageItemBean>) : BaseQuickAdapter<PilotageItemBean, BaseViewHolder>(data) {

    /**
     * When this is null, option and share-play clicks are dropped, because every call uses ?. on
     * it.
     */
    var onOptionChildClickListener: OnOptionChildClickListener? = null

    init {
        // The layout is chosen by item.viewType, not item.type, so each item's viewType must equal
        // one of the four values registered below.
        multiTypeDelegate = object : MultiTypeDelegate<PilotageItemBean>() {
            override fun getItemType(t: PilotageItemBean): Int {
                return t.viewType
            }
        }

        // Registration runs in init, so all four layouts are known before the first row is
        // created.
        multiTypeDelegate
            .registerItemType(PilotageViewType.left, R.layout.li_pilotage_chat_left)
            .registerItemType(PilotageViewType.right, R.layout.li_pilotage_chat_right)
            .registerItemType(PilotageViewType.share, R.layout.li_pilotage_chat_share)
            .registerItemType(PilotageViewType.footer, R.layout.li_pilotage_chat_footer)
    }

    /**
     * Read only in convert: 1 gives ic_men, 0 gives ic_wemen, and anything else, including the
     * default -1, gives ic_header. Changing it does not rebind rows already on screen.
     */
    var childrenSex = -1

    /**
     * 从视频 Uri 获取缩略图
     *
     * @param uri 视频 Uri 字符串
     * @return 缩略图，获取失败时为 null
     */
    private fun getVideoThumbnail(uri: String): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()
        try {

            // A malformed or unreadable Uri throws here; the catch below leaves bitmap null.
            retriever.setDataSource(mContext, Uri.parse(uri))
            // The time is in microseconds, so this is the frame nearest 1 second in.
            // OPTION_CLOSEST may return a non-key frame, which costs more decoding time.
            bitmap = retriever.getFrameAtTime(1000000, MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // In finally, the retriever is released both after a frame is obtained and after an
            // exception.
            retriever.release()
        }
        return bitmap
    }

    fun setSex(sex: Int) {
        this.childrenSex = sex
    }

    /**
     * Holders are recycled, so a sub-view shown for an earlier item stays visible unless reset
     * here. setGone(id, false) sets GONE and setGone(id, true) sets VISIBLE.
     */
    override fun convert(helper: BaseViewHolder, item: PilotageItemBean) {

        //先隐藏可选的子布局，再按消息类型显示
        if (helper.itemViewType == PilotageViewType.right) {
            helper.setGone(R.id.titleFl, false)
            helper.setGone(R.id.rightImageFl, false)
            helper.setGone(R.id.rightTextLl, false)

            helper.setImageResource(
                R.id.userHeaderIv, when (childrenSex) {
                    1 -> R.drawable.ic_men
                    0 -> R.drawable.ic_wemen
                    else -> R.mipmap.ic_header
                }
            )

        } else if (helper.itemViewType != PilotageViewType.footer && helper.itemViewType != PilotageViewType.share) {
            // Footer and share rows skip this reset, so their sub-views keep the state from their
            // layout or from a previous bind.
            helper.setGone(R.id.leftCenterFl, false)
            helper.setGone(R.id.leftBottomFl, false)
            helper.setGone(R.id.rightImageFl, false)
        }

        // Branches test item.type, independent of the layout. An item whose type matches no branch
        // gets only the reset above. Each branch assumes its views exist in the layout its
        // viewType chose.
        if (item.type == PilotageType.leftText) {
            helper.setText(R.id.titleTv, item.content)
        } else if (item.type == PilotageType.leftEnterPlan) {
            // leftEnterPlan and leftStartPlan are bound the same way, with only the call order
            // differing.
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)
            helper.setText(R.id.titleTv, item.content)
            helper.setText(R.id.leftTv, "开启计划")
            // The tap reaches the adapter's item child click listener, which must tell branches
            // apart by view id and item type, because many branches reuse leftTv.
            helper.addOnClickListener(R.id.leftTv)
        } else if (item.type == PilotageType.leftStartPlan) {
            helper.setText(R.id.titleTv, item.content)
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)
            helper.setText(R.id.leftTv, "开启计划")
            helper.addOnClickListener(R.id.leftTv)
        } else if (item.type == PilotageType.leftReSelectGrade) {
            helper.setGone(R.id.leftBottomFl, true)
            // Both buttons are shown and registered together, so the click handler separates
            // reselect from confirm by view id.
            helper.setGone(R.id.leftBottomTv, true)
            helper.setText(R.id.titleTv, item.content)
            helper.setText(R.id.leftTv, "重新选择")
            helper.setText(R.id.leftBottomTv, "确认选择")
            helper.addOnClickListener(R.id.leftTv, R.id.leftBottomTv)
        } else if (item.type == PilotageType.leftSelectGradeQuestion) {
            helper.setGone(R.id.leftCenterFl, true)
            helper.setText(R.id.titleTv, item.content)
            (helper.getView<ChatTextQuestionView>(R.id.leftCenterFl)).setOptions(item.optionList)

            (helper.getView<ChatTextQuestionView>(R.id.leftCenterFl)).onOptionClickListener =
                object : ChatTextQuestionView.OnOptionClickListener {
                    // The position is computed at tap time, layoutPosition minus
                    // headerLayoutCount, so it is an index into data. With one header, layout
                    // position 3 reports item 2.
                    override fun onOptionClick(view: View, option: Int) {

                        onOptionChildClickListener?.onOptionChildClick(
                            helper.layoutPosition - headerLayoutCount,
                            item,
                            view,
                            option
                        )
                    }
                }
        } else if (item.type == PilotageType.leftSelectTextQuestion) {
            // Same question view as the branch above, but filled from pilotageOptions plus an
            // optional title image instead of optionList.
            helper.setGone(R.id.leftCenterFl, true)
            helper.setText(R.id.titleTv, item.content)
            (helper.getView<ChatTextQuestionView>(R.id.leftCenterFl)).setPilotageOptions(
                item.pilotageOptions
            )
            (helper.getView<ChatTextQuestionView>(R.id.leftCenterFl)).setTitleImage(item.imageUrl)

            (helper.getView<ChatTextQuestionView>(R.id.leftCenterFl)).onOptionClickListener =
                object : ChatTextQuestionView.OnOptionClickListener {
                    override fun onOptionClick(view: View, option: Int) {

                        onOptionChildClickListener?.onOptionChildClick(
                            helper.layoutPosition - headerLayoutCount,
                            item,
                            view,
                            option
                        )
                    }
                }
        } else if (item.type == PilotageType.leftSelectImageQuestion) {
            // The image question view sits in rightImageFl of the left layout, which the reset at
            // the top hides for other types.
            helper.setGone(R.id.rightImageFl, true)
            helper.setText(R.id.titleTv, item.content)
            val chatImageQuestionView = helper.getView<ChatImageQuestionView>(R.id.rightImageFl)
            chatImageQuestionView.setTitleImage(item.imageUrl)
            chatImageQuestionView.setPilotageOptions(item.pilotageOptions)
            chatImageQuestionView.onOptionClickListener = object :
                ChatImageQuestionView.OnOptionClickListener {
                override fun onOptionClick(view: View, option: Int) {

                    onOptionChildClickListener?.onOptionChildClick(
                        helper.layoutPosition - headerLayoutCount,
                        item,
                        view,
                        option
                    )
                }
            }

        } else if (item.type == PilotageType.leftTextVideoUpload) {
            helper.setText(R.id.titleTv, item.content)
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)

            // leftTv is made visible explicitly only here and in the next branch; other branches
            // rely on its visibility in the layout.
            helper.setGone(R.id.leftTv, true)
            helper.setText(R.id.leftTv, "上传视频")
            helper.addOnClickListener(R.id.leftTv)

        } else if (item.type == PilotageType.leftTextVideoQuestion) {
            helper.setText(R.id.titleTv, item.content)
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)

            helper.setGone(R.id.leftTv, true)
            helper.setText(R.id.leftTv, "开始回答")
            helper.addOnClickListener(R.id.leftTv)
        } else if (item.type == PilotageType.rightText) {
            helper.setGone(R.id.rightTextLl, true)
            helper.setText(R.id.rightTv, item.content)
            // Clearing the tag keeps a recycled row from showing an older item's tag text.
            helper.setText(R.id.rightTagTv, "")
        } else if (item.type == PilotageType.rightVideo) {
            // item.bitmap holds a Uri string, not a Bitmap. A null value sets a null image, which
            // clears any thumbnail left from a recycled row.
            helper.setGone(R.id.titleFl, true)
            helper.setGone(R.id.rightTextLl, false)
            helper.setImageBitmap(
                R.id.rightVideoIv, if (item.bitmap != null) {
                    // The frame is decoded again on every bind, on the binding thread, with no
                    // caching.
                    getVideoThumbnail(item.bitmap!!)
                } else {
                    null
                }
            )
            helper.addOnClickListener(R.id.rightVideoIv)
        } else if (item.type == PilotageType.rightImage) {
            helper.setGone(R.id.rightImageFl, true)
            val rightImageIv = helper.getView<ImageView>(R.id.rightImageIv)
            // Glide ties the request to the ImageView, and into replaces any earlier request on
            // that view, so a recycled row does not show a stale image.
            Glide.with(rightImageIv).load(item.imageUrl).into(rightImageIv)
        } else if (item.type == PilotageType.share) {
            helper.setText(R.id.titleTv, item.content)
            // When worksShareEntity is null, setData is skipped, and the card keeps whatever data
            // it had before.
            with(helper.getView<ChatTextShareView>(R.id.rightBottomFl)) {
                item.worksShareEntity?.let {
                    setData(it)
                }
                setOnPlayClickListener(object : ChatTextShareView.OnPlayClickListener {
                    override fun onClick(view: View, url: String?) {
                        // The url comes from the share view's callback and may be null.
                        onOptionChildClickListener?.onSharePlayClick(item,url)
                    }
                })
            }
            // Share rows register both buttons, so the click handler separates share from
            // end-challenge by view id.
            helper.setText(R.id.leftTv, "分享")
            helper.setText(R.id.leftBottomTv, "结束挑战")
            helper.addOnClickListener(R.id.leftTv, R.id.leftBottomTv)
        } else if (item.type == PilotageType.leftTextReward) {
            helper.setText(R.id.titleTv, item.content)
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)

            helper.setText(R.id.leftTv, "去领取")
            helper.addOnClickListener(R.id.leftTv)
        } else if (item.type == PilotageType.leftTextVictory) {
            // Bound like leftText: only the title text is set, with no buttons.
            helper.setText(R.id.titleTv, item.content)
        } else if (item.type == PilotageType.leftTextVictoryWithOk) {
            helper.setText(R.id.titleTv, item.content)
            // Unlike leftTextVictory, this variant shows a single end-challenge button.
            helper.setGone(R.id.leftBottomFl, true)
            helper.setGone(R.id.leftBottomTv, false)
            helper.setText(R.id.leftTv, "结束挑战")
            helper.addOnClickListener(R.id.leftTv)

        }
    }

    interface OnOptionChildClickListener {
        /**
         * position is an index into data, excluding headers. view is typed nullable even though
         * the question views pass a non-null one.
         */
        fun onOptionChildClick(position: Int, item: PilotageItemBean, view: View?, option: Int)
        fun onSharePlayClick(item: PilotageItemBean,url:String?)
    }

}
