/*
 * Shows a share card for one work and lets the user save it to the gallery or send it through
 * WeChatSendUtil to a chat or to moments. launch passes the work id and, when the caller has one,
 * a WorksShareEntity. onCreate reads both, renders the entity if present, wires the buttons, and
 * then observes WorksViewModel.shareLiveData. It asks the view model for share data only when no
 * entity arrived. Every save or send renders the same shareUserCarAll view into a new bitmap, so
 * the saved or sent image is whatever the card shows at that moment.
 */
package com.bramebex.readers.pilot.share

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.bramebex.readers.R
import com.bramebex.readers.pay.wx.WeChatSendUtil
import com.bramebex.readers.pilot.entity.WorksShareEntity
import com.bramebex.readers.pilot.work.WorksViewModel

import unnamed.ActivityShareDialogBinding
import unnamed.ThrottledClickListener
import unnamed.ImageLoader
import unnamed.LogUtils2
import unnamed.ToastUtils

/**
 * @desc : 作品分享
 */
class ShareDialogActivity : BaseShareDialogActivity() {

    lateinit var binding: ActivityShareDialogBinding

    private lateinit var worksViewModel: WorksViewModel
    private var wxApi: IWXAPI? = null

    var workId: String? = null
    /**
     * Comes from the intent, or later from shareLiveData. A non-null value here is what stops
     * initData from requesting the data again.
     */
    var shareEntity: WorksShareEntity? = null

    private val TAG = "ShareDialogActivity"

    private fun getIntentValue() {
        workId = intent.getStringExtra(WorkIdIntent)
        // A failed deserialization or cast is only logged. shareEntity stays null, so initData
        // falls back to worksViewModel.shareData.
        try {
            if (intent.hasExtra(WorkGetShareIntent)) {
                // API 33 adds the typed getSerializableExtra; older levels use the untyped call
                // with a nullable cast.
                shareEntity = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(WorkGetShareIntent, WorksShareEntity::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(WorkGetShareIntent) as WorksShareEntity?
                }
            }
        } catch (e: Exception) {
            LogUtils2.e(TAG, "未获取到:========异常========")
        }
    }

    private fun initData() {
        // The observer is registered before the request below so the result is not missed. A null
        // result only shows a toast and leaves any card already shown in place.
        worksViewModel.shareLiveData.observe(this) { result ->
            if (result != null) {
                shareEntity = result
                refreshUi(result)
            } else {
                ToastUtils.showShort("获取分享信息失败,请稍后退出重试")
            }
        }

        if (shareEntity == null) {
            // A missing workId extra is sent as an empty string.
            worksViewModel.shareData(workId ?: "")
        }
    }


    private fun initListener() {
        binding.shareClose.setOnClickListener {
            finish()
        }
        binding.shareSave.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                // The save only goes ahead when isClicks(2000) passes; the two share buttons pass
                // 1000 instead.
                if (isClicks(2000)) {
                    // Nothing is rendered or saved unless readPermissions returns true.
                    if (!readPermissions()) {
                        return
                    }
                    //保存相册
                    val bitmap = saveViewBitmap(binding.shareUserCarAll)
                    // A timestamp name such as share_1700000000000 keeps repeated saves apart; the
                    // .png suffix in the toast matches the file name used before API 29.
                    val fileName = "share_${System.currentTimeMillis()}"
                    val saveResult = copyFileToDownloads(this@ShareDialogActivity, bitmap, fileName)
                    if (saveResult != null) {
                        Toast.makeText(this@ShareDialogActivity, "保存成功，位置:$downLoadPath/$fileName.png", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this@ShareDialogActivity, "保存失败", Toast.LENGTH_SHORT).show()
                    }
                    // The bitmap is recycled only after copyFileToDownloads has finished
                    // compressing it.
                    bitmap.recycle()
                }
            }
        })
        binding.shareWechat.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                if (isClicks(1000)) {
                    val bitmap = saveViewBitmap(binding.shareUserCarAll)
                    // The Session scene sends to a chat; the moments button below sends the same
                    // kind of freshly rendered bitmap with WxSceneTimeline.
                    WeChatSendUtil.sendWxParent(wxApi, bitmap, WeChatSendUtil.SendSceneType.WxSceneSession)
                }
            }
        })
        binding.shareMoments.setOnClickListener(object : ThrottledClickListener() {
            override fun onClick(v: View?) {
                if (isClicks(1000)) {
                    val bitmap = saveViewBitmap(binding.shareUserCarAll)
                    WeChatSendUtil.sendWxParent(wxApi, bitmap, WeChatSendUtil.SendSceneType.WxSceneTimeline)
                }
            }
        })
    }


    private fun initView() {
        shareEntity?.let { refreshUi(it) }
    }

    private fun refreshUi(bean: WorksShareEntity) {
        // A null or empty cover url becomes an empty string, so loadShareVideoImg always receives
        // a non-null url.
        val coverUrl = if (TextUtils.isEmpty(bean.worksCoverUrl)) "" else bean.worksCoverUrl ?: ""
        loadShareVideoImg(coverUrl, binding.shareVideoImg)
        val title = if (TextUtils.isEmpty(bean.title)) "" else bean.title
        binding.shareTitle.text = title

        // A sex of 0 picks the girl icon and 1 the boy icon; null or any other value falls back to
        // the launcher icon.
        val imgResId = when (bean.sex) {
            0 -> R.mipmap.image_grril_icon
            1 -> R.mipmap.image_boy_icon
            else -> R.mipmap.launcher_icon
        }
        ImageLoader.getInstance().load(this@ShareDialogActivity, imgResId, binding.shareUserHead)

        val childName = if (TextUtils.isEmpty(bean.childName)) "" else bean.childName
        binding.shareChildName.text = childName

        // A null readDayNum shows "-" in place of the count; the book count and reading time below
        // do the same.
        val readDayNum = "在成长秘密全科阅读第${bean.readDayNum ?: "-"}天"
        binding.shareReadDay.text = readDayNum

        binding.shareBookNum.text = "${bean.readBookNum ?: "-"}"

        binding.shareReadTime.text = "${bean.readTime ?: "-"}"

        // The QR code is built from workId, not from the entity. A null result leaves whatever
        // image the layout already shows.
        val qr = createQr(workId ?: "")
        if (qr != null) {
            binding.shareQrCode.setImageBitmap(qr)
        }
    }


    /**
     * The popup animations also play when the activity closes, matching launch.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_popup_enter, R.anim.anim_popup_exit)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityShareDialogBinding>(this@ShareDialogActivity, R.layout.activity_share_dialog)

        worksViewModel = ViewModelProvider(this@ShareDialogActivity, ViewModelProvider.AndroidViewModelFactory(application))[WorksViewModel::class.java]
        wxApi = WeChatSendUtil.createApi(this@ShareDialogActivity)
        // binding and the view model must exist before these steps run. getIntentValue must come
        // first so that initView and initData see the entity from the intent.
        getIntentValue()
        initView()
        initListener()
        initData()
    }


    companion object {

        private const val WorkIdIntent = "workId"
        private const val WorkGetShareIntent = "workGetShare"


        @JvmStatic
        fun launch(context: Activity, workId: String, works: WorksShareEntity?) {
            // An empty id shows a toast and starts nothing.
            if (TextUtils.isEmpty(workId)) {
                ToastUtils.showShort("获取作品id错误,请稍后重试")
                return
            }
            val intent = Intent(context, ShareDialogActivity::class.java)
            intent.putExtra(WorkIdIntent, workId)
            // Without an entity the extra is left out, and the started activity fetches the share
            // data itself.
            if (works != null) {
                intent.putExtra(WorkGetShareIntent, works)
            }
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.anim_popup_enter, R.anim.anim_popup_exit)
        }

    }
}
