/*
 * Binds each ChallengeUncoverVo to a row that shows its stem text, an answer image or a
 * placeholder, a choice question view and a voice icon. The question view's mode and the image
 * block's visibility come from getItemType, which looks at whether the item has an image and at
 * the type of its first option. Tapping the voice button or the answer image runs playTitleAudio.
 * It checks that the audio URL starts with http: or https:, reports the tap through uncoverOnClick
 * along with the last tapped position, and then records the new position. A later notify with a
 * "voice" payload is handled by onBindViewHolder, which swaps only the voice icon based on the
 * item's isPlayer flag instead of rebinding the whole row.
 */
package com.bramebex.readers.ui.uncover.adapter

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.ui.uncover.bean.ChallengeUncoverVo
import com.bramebex.readers.ui.uncover.bean.QuestList
import com.bramebex.readers.ui.uncover.question.ChoiceQuestionView

import unnamed.DrawableUtils
import unnamed.ToastUtil

/**
 * dataList is the same list given to the base adapter; it is kept so the payload path can read
 * isPlayer by adapter position.
 */
class ChallengeUncoverAdapter(
    layoutResId: Int, private val dataList: List<ChallengeUncoverVo>
) : BaseQuickAdapter<ChallengeUncoverVo, ChallengeUncoverAdapter.ChallengeVh>(
    layoutResId, dataList
) {
    /**
     * These are the layout codes returned by getItemType; -1 is returned separately for items that
     * have neither an image nor options.
     */
    private val UncoverTypeOne = 1
    private val UncoverTypeTwo = 2
    private val UncoverTypeThree = 3
    /**
     * These shared options are applied only to the question image in type One rows.
     */
    val transform: RequestOptions =
        RequestOptions().transform(RoundedCorners(22)) as RequestOptions

    /**
     * Holds the layout position of the last row whose audio was passed to uncoverOnClick, or -1
     * before the first tap.
     */
    private var oldVoicePosition = -1

    // One: item with an image; Two/Three: text only, Three when the first option is of type 2; -1: nothing to show
    private fun getItemType(item: ChallengeUncoverVo): Int {
        if (TextUtils.isEmpty(item.image)) {
            if (item.options == null || item.options.isEmpty()) {
                return -1
            }
            // Only the first option decides the type; a null type is not equal to 2, so it yields
            // Two.
            val type: Int? = (item.options.get(0) as QuestList).type
            if (type != 2) {
                return UncoverTypeTwo
            }
            return UncoverTypeThree
        }

        return UncoverTypeOne
    }

    /**
     * Empty or null answerAudio shows a toast and stops; a URL without an http: or https: prefix
     * returns silently and leaves oldVoicePosition unchanged.
     */
    private fun playTitleAudio(
        item: ChallengeUncoverVo,
        helper: ChallengeVh
    ) {
        if (TextUtils.isEmpty(item.answerAudio)) {
            ToastUtil.show("暂无音频")
            return
        }
        if (!startUrl(if (item.answerAudio == null) "" else item.answerAudio)) {
            return
        }
        // Example: tapping row 3 twice passes oldPosition 3 with isCurrent true on the second tap;
        // tapping row 5 next passes 3 with false.
        val isValue = oldVoicePosition != -1 && oldVoicePosition == helper.getLayoutPosition()
        if (uncoverOnClick != null) uncoverOnClick!!.onClickVoice(
            oldVoicePosition,
            isValue,
            if (item.answerAudio == null) "" else item.answerAudio,
            helper.getLayoutPosition()
        )
        // Set after the callback so that the listener receives the previous position, not the
        // current one.
        oldVoicePosition = helper.getLayoutPosition()
    }

    /**
     * Visibility is compared before setting, so only real changes are applied; a type other than
     * the three codes leaves the image block as it was.
     */
    private fun settingUIView(type: Int, helper: ChallengeVh) {
        if (helper.uncoverQuestionView.getVisibility() != View.VISIBLE) {
            helper.uncoverQuestionView.setVisibility(View.VISIBLE)
        }
        if (type == UncoverTypeOne) {
            if (helper.uncoverImageViewLinear.getVisibility() != View.VISIBLE) {
                helper.uncoverImageViewLinear.setVisibility(View.VISIBLE)
            }
        } else if (type == UncoverTypeTwo) {
            if (helper.uncoverImageViewLinear.getVisibility() == View.VISIBLE) {
                helper.uncoverImageViewLinear.setVisibility(View.GONE)
            }
        } else if (type == UncoverTypeThree) {
            if (helper.uncoverImageViewLinear.getVisibility() == View.VISIBLE) {
                helper.uncoverImageViewLinear.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The prefix check is case-sensitive, so "HTTP:" returns false.
     */
    private fun startUrl(audio: String): Boolean {
        if (audio.startsWith("http:")) {
            return true
        }
        return audio.startsWith("https:")
    }

    /**
     * Receives the previously tapped position, whether the same row was tapped again, the audio
     * URL and the tapped row's position.
     */
    interface UncoverOnClick {
        fun onClickVoice(
            oldPosition: Int,
            isCurrent: Boolean,
            audioUrl: String,
            parentPosition: Int
        )
    }

    var uncoverOnClick: UncoverOnClick? = null
    var isCurrentPlayer: Boolean = false

    override fun convert(helper: ChallengeVh, item: ChallengeUncoverVo) {

        // The else branch matters because holders are recycled, so a holder reused away from
        // position 0 must hide the icon again.
        if (helper.layoutPosition == 0) {
            helper.challengeUncoverIcon.setVisibility(View.VISIBLE)
        } else {
            helper.challengeUncoverIcon.setVisibility(View.GONE)
        }

        helper.uncoverAgan.setText(item.stem)

        // With no answerImage, the card foreground is cleared and a placeholder is shown;
        // otherwise a rounded foreground overlays the image that Glide loads.
        if (TextUtils.isEmpty(item.answerImage)) {
            helper.uncoverImageViewCardView.setForeground(null)
            helper.uncoverSeatImageView.setImageDrawable(
                DrawableUtils.getDrawable(
                    mContext,
                    R.drawable.qstn_img_pspb
                )
            )
        } else {
            helper.uncoverImageViewCardView.setForeground(
                DrawableUtils.getDrawable(
                    mContext,
                    R.drawable.round_card_view_bg
                )
            )
            Glide.with(mContext).load(item.answerImage).into(helper.uncoverSeatImageView)
        }

        val itemType = getItemType(item)
        // With nothing to show, the question view and image block are hidden; the voice icon and
        // both click listeners are still set for this row.
        if (itemType == -1) {
            helper.uncoverQuestionView.setVisibility(View.GONE)
            helper.uncoverImageViewLinear.setVisibility(View.GONE)
        } else {
            settingUIView(itemType, helper)
        }
        // Each type passes its own mode value to setData together with the options; a row with
        // type -1 gets no setData call here.
        if (itemType == UncoverTypeOne) {
            Glide.with(mContext).load(item.image).apply(transform).into(helper.uncoverImageView)
            helper.uncoverQuestionView.setData(1, item.options)
        } else if (itemType == UncoverTypeTwo) {
            helper.uncoverQuestionView.setData(3, item.options)
        } else if (itemType == UncoverTypeThree) {
            helper.uncoverQuestionView.setData(5, item.options)
        }

        // The icon reflects isPlayer at bind time; later changes arrive through the "voice"
        // payload path.
        if (item.isPlayer) {
            Glide.with(mContext).load(R.drawable.icon_player_play).into(helper.uncoverVoiceImage)
        } else {
            Glide.with(mContext).load(R.drawable.icon_player_horn).into(helper.uncoverVoiceImage)
        }



        // Both listeners capture this bind's item and holder, and they are replaced on each
        // rebind.
        helper.uncoverVoice.setOnClickListener { v: View? ->
            playTitleAudio(item, helper)
        }

        helper.uncoverSeatImageView.setOnClickListener { v: View? ->
            playTitleAudio(item, helper)
        }
    }

    override fun onBindViewHolder(
        holder: ChallengeVh,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads do a full bind through the base class, which ends in convert; with
        // payloads, only a first element equal to "voice" is handled, and position indexes
        // dataList directly.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if ("voice" == payloads[0]) {
                if (dataList[position].isPlayer) {
                    Glide.with(mContext).load(R.drawable.icon_player_play).into(
                        holder.uncoverVoiceImage
                    )
                } else {
                    Glide.with(mContext).load(R.drawable.icon_player_horn).into(
                        holder.uncoverVoiceImage
                    )
                }
            }
        }
    }

    /**
     * Each view is looked up by id on first access and then cached for the life of the holder.
     */
    class ChallengeVh(itemView: View) : BaseViewHolder(
        itemView
    ) {
        val uncoverQuestionView: ChoiceQuestionView by lazy {
            itemView.findViewById<ChoiceQuestionView>(R.id.uncover_question_view)
        }
        val uncoverVoice: FrameLayout by lazy {
            itemView.findViewById<FrameLayout>(R.id.uncover_voice)
        }
        val uncoverVoiceImage: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.uncover_voice_img)
        }
        val uncoverImageView: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.uncover_image_view_iv)
        }
        val uncoverImageViewLinear: RelativeLayout by lazy {
            itemView.findViewById<RelativeLayout>(R.id.uncover_image_view_linear)
        }
        val uncoverImageViewCardView: CardView by lazy {
            itemView.findViewById<CardView>(R.id.uncover_image_view_card_view)
        }
        val uncoverSeatImageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.uncover_seat_img) }
        val uncoverAgan: TextView by lazy { itemView.findViewById<TextView>(R.id.uncover_agan) }
        val challengeUncoverIcon:ImageView by lazy {
            itemView.findViewById(R.id.challenge_uncover_icon)
        }
    }
}
