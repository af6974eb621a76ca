/*
 * Shows a question's stem, title and content in three TextViews from an inflated layout, which are
 * looked up once at construction. setTexData fills them afterwards.
 */
package com.bramebex.readers.ui.books.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.bramebex.readers.R

class VideoQuestionView : LinearLayout {
    private val TAG = "VideoQuestionView"
    private var recordQuestionTitle: TextView? = null
    private var recordSubTitle: TextView? = null
    private var recordContent: TextView? = null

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

    private fun findView() {
        recordQuestionTitle = findViewById(R.id.record_question_title)
        recordSubTitle = findViewById(R.id.record_sub_title)
        recordContent = findViewById(R.id.record_content)
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.widget_video_question_nexel,this)
        findView()
    }

    /**
     * A null or empty argument shows an empty string, and views missing from the layout are
     * skipped through the safe calls.
     */
    fun setTexData(stem:String?,title:String?,content:String?){
        recordQuestionTitle?.text = if (TextUtils.isEmpty(stem)) "" else stem
        recordSubTitle?.text = if (TextUtils.isEmpty(title)) "" else title
        recordContent?.text = if (TextUtils.isEmpty(content)) "" else content
    }
}
