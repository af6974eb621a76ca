/*
 * Inflates a layout holding a title image and four image options, each inside its own frame. It
 * shows only as many option frames as the given list has entries and loads each image with Glide.
 * A tap on an option image is reported to the listener with that option's zero-based index. Views
 * are found and hidden during construction, so the setters can be called on any newly built
 * instance.
 */
package com.bramebex.readers.ui.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.pilot.entity.PilotageOptions

class ChatImageQuestionView : LinearLayout {
    private val TAG = "ChatImageQuestionView"

    var chatChooseImageTitle: ImageView? = null
    var chatChooseImageTitleFl: FrameLayout? = null
    var option1: ImageView? = null
    var option1Fl: FrameLayout? = null
    var option2: ImageView? = null
    var option2Fl: FrameLayout? = null
    var option3: ImageView? = null
    var option3Fl: FrameLayout? = null
    var option4: ImageView? = null
    var option4Fl: FrameLayout? = null

    /**
     * Each click reads this field when it fires, so the listener may be set or replaced at any
     * time. While it is null, taps do nothing.
     */
    var onOptionClickListener: OnOptionClickListener? = null

    interface OnOptionClickListener {
        fun onOptionClick(view: View, option: Int)
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Runs inside every secondary constructor after its super call, so the layout is inflated
     * however the view is created.
     */
    init {
        init()
    }

    /**
     * Hides the frames rather than the images, so each image disappears together with its frame.
     * Calling this before each rebind stops options from an earlier list from lingering.
     */
    private fun goneOption() {
        option1Fl?.visibility = GONE
        option2Fl?.visibility = GONE
        option3Fl?.visibility = GONE
        option4Fl?.visibility = GONE
    }

    private fun init() {
        // Attaches the inflated views as children of this view, which the findViewById calls below
        // then search.
        LayoutInflater.from(context).inflate(R.layout.view_chat_question_choose_image, this)
        chatChooseImageTitle = findViewById(R.id.chatChooseImageTitle)
        chatChooseImageTitleFl = findViewById(R.id.chatChooseImageTitleFl)
        option1 = findViewById(R.id.option1)
        option2 = findViewById(R.id.option2)
        option3 = findViewById(R.id.option3)
        option4 = findViewById(R.id.option4)

        option1Fl = findViewById(R.id.option1Fl)
        option2Fl = findViewById(R.id.option2Fl)
        option3Fl = findViewById(R.id.option3Fl)
        option4Fl = findViewById(R.id.option4Fl)

        // The title and all options stay hidden until data is supplied.
        chatChooseImageTitleFl?.visibility = GONE
        goneOption()

        // The indices 0 to 3 match positions in the list passed to setPilotageOptions.
        option1?.setOnClickListener() {
            onOptionClickListener?.onOptionClick(it, 0)
        }
        option2?.setOnClickListener() {
            onOptionClickListener?.onOptionClick(it, 1)
        }
        option3?.setOnClickListener() {
            onOptionClickListener?.onOptionClick(it, 2)
        }
        option4?.setOnClickListener() {
            onOptionClickListener?.onOptionClick(it, 3)
        }
    }

    fun setPilotageOptions(optionList: List<PilotageOptions>?) {
        // For example, a two-item list shows frames 1 and 2 and leaves 3 and 4 hidden. Items past
        // the fourth are ignored, and a null or empty list leaves every option hidden.
        goneOption()
        optionList?.let {
            if (it.isNotEmpty() && it.size > 0) {
                option1Fl?.visibility = VISIBLE
                // The !! depends on init having found option1 in the inflated layout.
                Glide.with(this).load(it[0].image).into(option1!!)
            }
            if (it.isNotEmpty() && it.size > 1) {
                option2Fl?.visibility = VISIBLE
                Glide.with(this).load(it[1].image).into(option2!!)
            }
            if (it.isNotEmpty() && it.size > 2) {
                option3Fl?.visibility = VISIBLE
                Glide.with(this).load(it[2].image).into(option3!!)
            }
            if (it.isNotEmpty() && it.size > 3) {
                option4Fl?.visibility = VISIBLE
                Glide.with(this).load(it[3].image).into(option4!!)
            }
        }

    }

    fun setTitleImage(url: String) {
        // A non-empty url shows the title frame and loads the image into it. An empty url hides
        // the frame again, which clears a title shown by an earlier call.
        if (url.isNotEmpty() && url.length > 0) {
            chatChooseImageTitleFl?.visibility = VISIBLE
            chatChooseImageTitle?.let {
                Glide.with(this).load(url).into(it)
            }
        } else {
            chatChooseImageTitleFl?.visibility = GONE
        }
    }
}
