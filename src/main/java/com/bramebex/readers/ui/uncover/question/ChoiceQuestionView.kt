/*
 * Shows the answer options of one quiz question as styled check boxes or image tiles inside a
 * flexbox container. Each constructor inflates the shared layout and keeps its question header and
 * flexbox. A caller then passes setData a type code and an item list; this replaces the stored
 * list and makes init rebuild every child. init picks a top margin and one builder per type code,
 * and each builder styles its item by whether the item's correct flag equals 1.
 */
package com.bramebex.readers.ui.uncover.question

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import com.bramebex.readers.R
import com.bramebex.readers.ui.uncover.bean.QuestList

import unnamed.DrawableUtils

class ChoiceQuestionView : LinearLayout {
    /**
     * Every constructor sets this from its context argument before initCreate runs, so the
     * builders can use it.
     */
    var mContext: Context
    private var questionView: View? = null
    private var flowLayout: FlexboxLayout? = null
    /**
     * Holds the items from the last setData call; init walks it and passes one element at a time
     * to a builder.
     */
    private val dataVo: MutableList<QuestList> = mutableListOf()
    private var choiceType: Int? = 0   //1==多选有图，2==多选无图，3==判断有图，4==判断无图，5==单选只有图

    constructor(context: Context) : super(context) {
        mContext = context
        initCreate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initCreate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        initCreate()
    }

    //单选有图
    private fun addImage1CheckBox(vo: QuestList, index: Int) {
        // This is a plain image view; its background is set later by the Glide callback.
        val checkBox = ImageView(mContext)
        checkBox.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        )
        checkBox.scaleType = ImageView.ScaleType.CENTER
        val imgWidth = resources.getDimension(R.dimen.dp_175).toInt()
        val imgHeight = resources.getDimension(R.dimen.dp_46).toInt()
        // Three layers: index 0 is a transparent base, 1 the loaded picture, and 2 the yes or no
        // overlay chosen by correct == 1. Only slot 0 is filled here; slots 1 and 2 are filled
        // when the picture arrives.
        val drawable = arrayOfNulls<Drawable>(3)
        val colorDrawable =
            ColorDrawable(Color.TRANSPARENT)
        val drawable1 =
            DrawableUtils.getDrawable(context, if (vo.correct == 1) R.drawable.choice_yes_image else R.drawable.choice_no_image)
        drawable[0] = colorDrawable
        Glide.with(mContext)
            .load(vo.image)
            .apply(RequestOptions().override(imgWidth, imgHeight).transform(RoundedCorners(30)))
            .into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                }

                override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
                    drawable[1] = resource
                    drawable[2] = drawable1
                    // LayerDrawable draws in array order, so the overlay sits on top of the
                    // picture; setLayerInset shrinks only layer 1 by the given pixel insets.
                    val layerDrawable = LayerDrawable(drawable)
                    layerDrawable.setLayerInset(1, 6, 13, 9, 5)
                    // The tile has no background until the load succeeds; onLoadFailed leaves it
                    // without one.
                    checkBox.background = layerDrawable
                }
            })
        flowLayout?.setPadding(0, 10, 0, 0)
        val params = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, imgHeight).apply {
            this.setMargins(20, 10, 0, 0)
            // A basis of 34 percent of the container width lets at most two tiles share a row,
            // since three would need 102 percent.
            this.flexBasisPercent = 0.34f
        }
        checkBox.layoutParams = params
        flowLayout!!.addView(checkBox)
    }

    //多选
    private fun addText1CheckBox(vo: QuestList, index: Int) {
        val checkBox = CheckBox(mContext)
        val spannableString = SpannableString(vo.content)
        val alignmentSpan = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
        // The span covers the whole text, so every line of the option is centred, including
        // wrapped lines.
        spannableString.setSpan(alignmentSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkBox.text = spannableString
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        // With the button drawable removed, only the text and the background chosen in
        // setTextResource mark the option.
        checkBox.buttonDrawable = null
        checkBox.gravity = Gravity.CENTER
        val leftPadding = resources.getDimension(R.dimen.dp_23).toInt()
        checkBox.setPadding(leftPadding, resources.getDimension(R.dimen.dp_35).toInt(), leftPadding, resources.getDimension(R.dimen.dp_35).toInt())
        val imgWidth = resources.getDimension(R.dimen.dp_164).toInt()
        val imgHeight = resources.getDimension(R.dimen.dp_42).toInt()
        val params = FlexboxLayout.LayoutParams(imgWidth, imgHeight).apply {
            this.setMargins(20, 8, 0, 0)
        }
        setTextResource(checkBox, (vo.correct == 1), if(vo.correct == 1) R.drawable.multiple_option_yes_background else R.drawable.multiple_option_no_background)
        // At 45 percent of the container width, at most two options fit on one row.
        params.flexBasisPercent = 0.45f
        checkBox.layoutParams = params
        flowLayout?.addView(checkBox)
    }

    //判断
    private fun addText2CheckBox(vo: QuestList, index: Int) {
        val checkBox = CheckBox(mContext)
        val spannableString = SpannableString(vo.content)
        val alignmentSpan = AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
        spannableString.setSpan(alignmentSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        checkBox.text = spannableString
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        checkBox.buttonDrawable = null
        checkBox.gravity = Gravity.CENTER
        val leftPadding = resources.getDimension(R.dimen.dp_23).toInt()
        checkBox.setPadding(leftPadding, resources.getDimension(R.dimen.dp_35).toInt(), leftPadding, resources.getDimension(R.dimen.dp_35).toInt())
        val imgWidth = resources.getDimension(R.dimen.dp_251).toInt()
        val imgHeight = resources.getDimension(R.dimen.dp_42).toInt()
        val params = FlexboxLayout.LayoutParams(imgWidth, imgHeight)

        // init passes the list size as index, so the question view is visible only when the list
        // holds exactly two items.
        questionView?.visibility = if ( index == 2 )  VISIBLE else GONE
        params.setMargins(50, 8, 50, 0)
        setTextResource(checkBox, (vo.correct == 1), if(vo.correct == 1) R.drawable.judge_multiple_option_yes_background else R.drawable.judge_multiple_option_no_background)
        // A full-width basis puts each true/false option on its own row.
        params.flexBasisPercent = 1.0f
        checkBox.layoutParams = params
        flowLayout!!.addView(checkBox)
    }

    private fun init() {
        // Clearing first stops repeated setData calls from stacking old options under the new
        // ones.
        if (flowLayout != null) {
            flowLayout!!.removeAllViews()
            val params1 = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            flowLayout!!.layoutParams = params1
        }
        // The top margin depends on the item count. Two multi-choice items get 32 dp and three or
        // more get 15 dp. For true/false, three or more items get 22 dp and fewer get 15 dp. Other
        // type codes add nothing.
        if (choiceType == 1 || choiceType == 2) {  //多选
            if (dataVo.size < 3) {
                layoutParamsMargin(32)
            } else {
                layoutParamsMargin(15)
            }
            dataVo.forEachIndexed { _, it ->
                addText1CheckBox(it, dataVo.size)
            }
        } else if (choiceType == 3 || choiceType == 4) {  //判断
            if (dataVo.size > 2) {
                layoutParamsMargin(22)
            } else {
                layoutParamsMargin(15)
            }
            dataVo.forEachIndexed { _, it ->
                addText2CheckBox(it, dataVo.size)
            }
        } else if (choiceType == 5) {  //单选有图
            // Image questions always use 15 dp, whatever the item count.
            layoutParamsMargin(15)
            dataVo.forEachIndexed { _, it ->
                addImage1CheckBox(it, dataVo.size)
            }
        }
    }

    private fun initCreate() {
        // Passing this as root attaches the inflated layout to this view, so the lookups below
        // search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.tp_view_choice_question, this)
        questionView = view.findViewById(R.id.question_view)
        flowLayout = view.findViewById(R.id.flow_layout)
    }

    private fun layoutParamsMargin(marginTop: Int) {
        // This takes effect only when the view already has RelativeLayout params. If setData runs
        // before the view is placed in a RelativeLayout, the margin is skipped.
        if (layoutParams !is RelativeLayout.LayoutParams) {
            return
        }
        val relativeLayout = layoutParams as RelativeLayout.LayoutParams
        relativeLayout.topMargin = dp2px(marginTop)
        // Assigning the params again makes the view request a layout with the new margin.
        layoutParams = relativeLayout
    }

    private fun setTextResource(checkBox: CheckBox, isCheck: Boolean, id: Int) {
        // Both branches apply the caller's background id; only the text colour depends on isCheck.
        if (isCheck) {
            checkBox.setTextColor(Color.parseColor("#B36400"))
            checkBox.setBackgroundResource(id)
        } else {
            checkBox.setTextColor(Color.parseColor("#A76700"))
            checkBox.setBackgroundResource(id)
        }
    }

    //dp转px
    fun dp2px(dpVal: Int): Int {
        // Scales by screen density and truncates the result. For example, 15 dp at density 2.75
        // gives 41.25, returned as 41.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(), resources.displayMetrics).toInt()
    }

    fun setData(choiceType: Int, vo: List<QuestList>?) {
        this.choiceType = choiceType
        dataVo.clear()
        // A null list counts as empty, so init removes all options and adds none.
        dataVo.addAll(vo ?: mutableListOf())
        init()
    }
}
