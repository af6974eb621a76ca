/*
 * Builds a share card for a work: cover image, title, an avatar chosen by sex, the child's name,
 * reading stats, and a QR code for the work's share link. init inflates include_share, binds the
 * views and sets up the play button. setData stores the entity and fills every view from it.
 * Tapping play passes the stored entity's worksUrl to the listener, or null if setData has not yet
 * been called.
 */
package com.bramebex.readers.ui.chat.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bramebex.readers.R
import com.bramebex.readers.pilot.entity.WorksShareEntity
import com.bramebex.readers.ui.web.WebUrlLauncher
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.QrCodeUtils

class ChatTextShareView : LinearLayout {
        private val TAG: String = "ChatTextQuestionView"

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

    private var shareUserHeadImg: ImageView?= null
    private var sharePlay: View ?= null
    private var shareVideoImg: ImageView ?= null
    private var pilotWorkItemName: TextView ?= null
    private var shareUserName: TextView ?= null
    private var shareUserDetail: TextView ?= null
    private var shareUserReadNum: TextView ?= null
    private var shareUserLearnNum: TextView ?= null
    private var shareQrImage: ImageView ?= null
    private var onPlayClickListener: OnPlayClickListener ?= null

    /**
     * Kept only so the play click can read worksUrl from the most recent setData.
     */
    private var worksShareEntity: WorksShareEntity ?= null

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.include_share, this)
        sharePlay = findViewById(R.id.share_play)
        shareVideoImg = findViewById(R.id.share_video_img)
        shareUserHeadImg = findViewById(R.id.share_user_head_img)
        pilotWorkItemName = findViewById(R.id.pilot_work_item_name)
        shareUserName = findViewById(R.id.share_user_name)
        shareUserDetail = findViewById(R.id.share_user_detail)
        shareUserReadNum = findViewById(R.id.share_user_read_num)
        shareUserLearnNum = findViewById(R.id.share_user_learn_num)
        shareQrImage = findViewById(R.id.share_qr_image)

        sharePlay?.setOnClickListener {
            // The listener receives this card, not the tapped play view.
            onPlayClickListener?.onClick(this, worksShareEntity?.worksUrl)
        }

    }

    /**
     * 初始化QR
     */
    fun createQr(worksId: String): Bitmap? {
        // The QR content is the share base URL with worksId appended, rendered at 150 by 150.
        return QrCodeUtils.createQrCode(WebUrlLauncher.sharePilotWorkUrl+worksId, 150, 150)
    }

    /**
     * Truncates toward zero, so 12dp at density 2.0 gives 24px and at density 1.5 gives 18px.
     */
    fun dp2px(dpVal: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * 分享图片
     */
    fun loadShareVideoImg(url: String, imageView: ImageView) {
        // A 12dp radius with zero margin, applied only to the bottom two corners after the center
        // crop, so the top corners stay square.
        val transformation =
            RoundedCornersTransformation(dp2px(12), 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
        val transformation1 =
            RoundedCornersTransformation(dp2px(12), 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT)
        val apply = RequestOptions().transform(CenterCrop(), transformation, transformation1)
        Glide.with(this)
            .load(url)
            .apply(apply)
            .into(imageView)
    }

    /**
     * Null text fields show as an empty string and null stats show as "-".
     */
    fun setData(bean: WorksShareEntity) {
        worksShareEntity = bean
        //视频封面图
        val coverUrl = if(TextUtils.isEmpty(bean.worksCoverUrl)) "" else bean.worksCoverUrl
        // coverUrl is either "" or a non-empty worksCoverUrl, so the !! does not throw here.
        shareVideoImg?.let { loadShareVideoImg(coverUrl!!, it) }
        //作品名
        pilotWorkItemName?.text = if(TextUtils.isEmpty(bean.title)) "" else bean.title
        //头像
        val resource= when(bean?.sex){
            // sex 0 maps to the female head, 1 to the male head, and any other value, including
            // null, to the normal head.
            0-> R.drawable.share_head_img_female
            1-> R.drawable.share_head_img_male
            else-> R.drawable.share_head_img_normal
        }
        ImageLoader.getInstance().display(context, resource, shareUserHeadImg)
        //用户名
        shareUserName?.text = if(TextUtils.isEmpty(bean.childName)) "" else bean.childName
        //阅读天数
        shareUserDetail?.text=("在示例乐园第${bean.readDayNum ?: "-"}天")
        //阅读书数
        shareUserReadNum?.text =("${bean?.readBookNum ?: "-"}")
        //阅读时长
        shareUserLearnNum?.text =("${bean?.readTime ?: "-"}")
        //二维码
        if(!TextUtils.isEmpty(bean.workId)){
            // A missing workId or a null bitmap skips the update, so the card keeps any QR image
            // it already showed.
            val bitMap = createQr(bean.workId ?: "")
            if(bitMap != null){
                shareQrImage?.setImageBitmap(bitMap)
            }
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setOnPlayClickListener(onPlayClickListener: OnPlayClickListener){
        this.onPlayClickListener = onPlayClickListener
    }

    interface OnPlayClickListener{
        fun onClick(view: View, url: String?)
    }
}
