/*
 * Shows a chat question as up to six fixed text option buttons and an optional title image. init
 * inflates the layout, looks up the views, hides them all and makes each option report its
 * zero-based position to onOptionClickListener. setOptions or setPilotageOptions then fill and
 * reveal as many options as the list has entries, up to six. The pilotage variant also gives all
 * six buttons one shared width. setTitleImage shows or hides the image frame on its own, apart
 * from the options.
 */
package com.bramebex.readers.ui.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.entity.Option
import com.bramebex.readers.pilot.entity.PilotageOptions

class ChatTextQuestionView : LinearLayout {
    private val TAG: String = "ChatTextQuestionView"

    /**
     * The six option views map by position to list entries 0 to 5, and entries past the sixth have
     * no view.
     */
    var option1: TextView? = null
    var option2: TextView? = null
    var option3: TextView? = null
    var option4: TextView? = null
    var option5: TextView? = null
    var option6: TextView? = null
    var chatChooseImageTitle: ImageView? = null
    var chatChooseImageTitleFl: FrameLayout? = null

    /**
     * The click lambdas read this at click time, so it can be set any time after construction, and
     * clicks are dropped while it is null.
     */
    var onOptionClickListener: OnOptionClickListener? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    /**
     * Both setters call this first, so options left over from a longer earlier list do not stay
     * visible.
     */
    private fun goneOption() {
        option1?.visibility = GONE
        option2?.visibility = GONE
        option3?.visibility = GONE
        option4?.visibility = GONE
        option5?.visibility = GONE
        option6?.visibility = GONE
    }


    private fun init() {

        // Attaching to this view means findViewById below searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.include_text_question, this)
        option1 = findViewById(R.id.option1)
        option2 = findViewById(R.id.option2)
        option3 = findViewById(R.id.option3)
        option4 = findViewById(R.id.option4)
        option5 = findViewById(R.id.option5)
        option6 = findViewById(R.id.option6)
        chatChooseImageTitle = findViewById(R.id.chat_choose_image_title)
        chatChooseImageTitleFl = findViewById(R.id.chat_choose_image_title_fl)
        // Everything starts hidden until a setter or setTitleImage supplies content.
        goneOption()
        chatChooseImageTitleFl?.visibility = GONE
        // The index passed matches the entry's position in the list given to the last setter, so
        // option3 reports 2.
        option1?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 0)
        }
        option2?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 1)
        }
        option3?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 2)
        }
        option4?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 3)
        }
        option5?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 4)
        }
        option6?.setOnClickListener {
            onOptionClickListener?.onOptionClick(it, 5)
        }
    }

    /**
     * Labels come from Option.name, and a null or empty list leaves every option hidden.
     */
    fun setOptions(optionList: List<Option>?) {
        goneOption()
        if (optionList != null) {
            // Each check reveals one more button, so a list of 3 shows option1 to option3 and
            // leaves option4 to option6 hidden.
            if (optionList.size > 0) {
                option1?.visibility = VISIBLE
                option1?.text = optionList[0].name
            }
            if (optionList.size > 1) {
                option2?.visibility = VISIBLE
                option2?.text = optionList[1].name
            }
            if (optionList.size > 2) {
                option3?.visibility = VISIBLE
                option3?.text = optionList[2].name
            }
            if (optionList.size > 3) {
                option4?.visibility = VISIBLE
                option4?.text = optionList[3].name
            }
            if (optionList.size > 4) {
                option5?.visibility = VISIBLE
                option5?.text = optionList[4].name
            }
            if (optionList.size > 5) {
                option6?.visibility = VISIBLE
                option6?.text = optionList[5].name
            }
        }
    }

    /**
     * Labels come from PilotageOptions.content, and a null list hides every option without
     * changing their widths.
     */
    fun setPilotageOptions(optionList: List<PilotageOptions>?) {
        goneOption()
        if (optionList != null) {
            // The longest label is chosen by character count, not by drawn width, and with the
            // strict comparison the first of several equally long labels wins.
            var maxString = ""
            var maxLength = 0
            for (item in optionList) {
                val length = item.content?.length ?: 0
                if (length > maxLength) {
                    maxString = item.content ?: ""
                    maxLength = length
                }
            }
            //计算选项的宽度
            val width = (option1?.paint?.measureText(maxString))?.toInt() ?: 0
            // The padding of option1 is assumed for all buttons; with a measured 120px and padding
            // 16+16 each button becomes 152px wide, and an empty list gives just the padding.
            val extraWidth = (option1?.paddingLeft ?: 0) + (option1?.paddingRight ?: 0)

            // All six get the same width, including hidden ones, so the visible buttons line up.
            option1?.width = width + extraWidth
            option2?.width = width + extraWidth
            option3?.width = width + extraWidth
            option4?.width = width + extraWidth
            option5?.width = width + extraWidth
            option6?.width = width + extraWidth
            if (optionList.size > 0) {
                option1?.visibility = VISIBLE
                option1?.text = optionList[0].content
            }
            if (optionList.size > 1) {
                option2?.visibility = VISIBLE
                option2?.text = optionList[1].content
            }
            if (optionList.size > 2) {
                option3?.visibility = VISIBLE
                option3?.text = optionList[2].content
            }
            if (optionList.size > 3) {
                option4?.visibility = VISIBLE
                option4?.text = optionList[3].content
            }
            if (optionList.size > 4) {
                option5?.visibility = VISIBLE
                option5?.text = optionList[4].content
            }
            if (optionList.size > 5) {
                option6?.visibility = VISIBLE
                option6?.text = optionList[5].content
            }
        }
    }

    /**
     * An empty url hides the frame and leaves whatever image was loaded before in the ImageView.
     */
    fun setTitleImage(url: String) {
        if (url.isNotEmpty()) {
            chatChooseImageTitleFl?.visibility = VISIBLE
            chatChooseImageTitle?.let { Glide.with(this).load(url).into(it) }
        } else {
            chatChooseImageTitleFl?.visibility = GONE
        }
    }

    /**
     * option is the zero-based position of the tapped button, from 0 to 5.
     */
    interface OnOptionClickListener {
        fun onOptionClick(view: View, option: Int)
    }
}
