package com.bramebex.readers.ui.video

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.YdgBookVo
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.DeviceUtils
import unnamed.ListUtils
import unnamed.VideoPlayViewModel

class VideoMessageActivity : BaseActivity() {

    lateinit var videoViewModel: VideoPlayViewModel

    private var mFinishDialog: ImageView? = null

    private var mMessageImage: ImageView? = null

    private var mMessageTitle: TextView? = null

    private var mMessageReadNumber: TextView? = null

    private var mMessageAward: TextView? = null

    private var mMessageAuthor: TextView? = null

    private var mMessageDesc: TextView? = null

    private var mMessageTags: RecyclerView? = null

    private var mMessageItemType: ImageView? = null

    private var mMessageItemEng: ImageView? = null

    private var mMessageAwardArrow: ImageView? = null

    private var vo: YdgBookVo? = null

    var tags = ArrayList<String>()

    private fun initData() {
        // The extra keyed "ydgBookVo" holds only the book id as an Int. A missing extra gives -1,
        // which is passed on unchecked.
        val ydgBookVo = intent.getIntExtra(YDG_BOOK, -1)
        videoViewModel.bookContent(ydgBookVo)
        // Null emissions are skipped. Each non-null one rebuilds every view and replaces the tag
        // adapter.
        videoViewModel.bookData?.observe(this) {
            vo = it
            if (vo != null) {
                setData()
            }
        }
    }

    private fun initView() {
        mFinishDialog = findViewById(R.id.finish_dialog)
        mMessageImage = findViewById<ImageView>(R.id.message_image)
        mMessageTitle = findViewById<TextView>(R.id.message_title)
        mMessageReadNumber = findViewById<TextView>(R.id.message_read_number)
        mMessageAward = findViewById<TextView>(R.id.message_award)
        mMessageAuthor = findViewById<TextView>(R.id.message_author)
        mMessageDesc = findViewById<TextView>(R.id.message_desc)
        mMessageTags = findViewById<RecyclerView>(R.id.message_tags)
        mFinishDialog = findViewById(R.id.finish_dialog)
        mMessageItemType = findViewById(R.id.message_item_type)
        // The type icon is always hidden. Only the English badge is toggled later.
        mMessageItemType?.visibility = View.INVISIBLE
        mMessageItemEng = findViewById(R.id.message_item_eng)
        mMessageAwardArrow = findViewById(R.id.message_award_arrow)
        mMessageImage?.setOnClickListener {
           finish()
        }
        mFinishDialog?.setOnClickListener{
            finish()
        }

    }

    // Read counts of 10000 and more are shown in units of "w" (10k), capped at "10w+"
    private fun readNumStr(it:Long): String {
        if (it >= 100000L){
            return "10w+"
        }
        // For example, 12345 gives "1.2w". 99999 gives "10.0w" because %.1f rounds 9.9999 up.
        return if(it>=10000){
            var s = String.format("%.1f", it / 10000.0)
            "${s}w"
        }else{
            it.toString()
        }
    }
    @SuppressLint("SetTextI18n")
    private fun setData() {
        mMessageTitle?.text = vo?.bookName
        // The !! throws if readNumber is null.
        mMessageReadNumber?.text = "${readNumStr(vo?.readNumber!!)} 阅读"
        mMessageAuthor?.text = vo?.bookInfo
        mMessageDesc?.text = vo?.intro
        // A null winPrize throws here. An empty string only hides the arrow.
        mMessageAwardArrow?.visibility = if (vo?.winPrize?.isEmpty()!!) View.INVISIBLE else View.VISIBLE
        mMessageAward?.text = vo?.winPrize
        var m = MultiTransformation(CenterCrop(), RoundedCornersTransformation(DensityUtils.dp2px(6.0f), 0));
         // The query string asks the image host to scale the longest side to 328 px.
         Glide.with(this).load(vo?.coverUrl?.plus("?x-oss-process=image/resize,l_328,m_mfit")).transform(m).into(mMessageImage!!)
        mMessageItemEng?.visibility = if (vo?.englishType == 1) View.VISIBLE else View.INVISIBLE
        // The adapter is built on this same list, so it is cleared before refilling.
        tags.clear()
        // A minAge above 11 shows "12岁+". Otherwise min 6 and max 9 show "6-9岁", and a maxAge of 0
        // adds no age tag.
        if (vo?.minAge!! > 11){
            tags.add("12岁+")
        }else  if (vo?.maxAge != 0){
            tags.add("${vo?.minAge}-${vo?.maxAge}岁")
        }
        // Tags go in this order: big subject, theme, then subject. Duplicates are kept.
        if(vo?.bigSubjectTagList?.isEmpty() == true){}
        else{
            vo?.bigSubjectTagList?.let {
                for (mutableList in it){
                    tags.add(mutableList.tagName)
                }
            }
        }
        if(ListUtils.isEmpty(vo?.themeTagList)){}
        else{
            vo?.themeTagList?.let {
                for (mutableList in it){
                    tags.add(mutableList.tagName)
                }
            }
        }
        if(vo?.subjectTagList?.isEmpty() == true){}
        else{
            vo?.subjectTagList?.let {
                for (mutableList in it){
                    tags.add(mutableList.tagName)
                }
            }
        }


        mMessageTags?.layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        mMessageTags?.adapter  = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_subject_tag, tags){
            override fun convert(helper: BaseViewHolder, item: String) {
                // Only smaller screens shrink the tag text to 11sp. Large screens keep the layout
                // size.
                if (!DeviceUtils.isLargeScreen()) {
                    helper.getView<TextView>(R.id.subject_tag).textSize = 11F
                }
                helper.setText(R.id.subject_tag,item)
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A transparent window lets this activity show as an overlay over the previous screen.
        window?.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_video_message)
        videoViewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(
                VideoPlayViewModel::class.java
            )
        // Views must be bound before initData, because the observer may deliver at once and
        // setData writes to them.
        initView()
        initData()
    }

    companion object {

        private const val YDG_BOOK = "ydgBookVo"

        @JvmStatic
        fun launch(context: Context, id: Int) {

            Intent(context, VideoMessageActivity::class.java)
                .apply {
                    putExtra(YDG_BOOK, id)
                }.run { context.startActivity(this) }
        }
    }
}
