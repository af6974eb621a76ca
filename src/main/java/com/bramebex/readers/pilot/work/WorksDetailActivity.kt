/*
 * Shows one work in detail: its cover, title and like count, with actions to train, share or play
 * its video. The work id comes from the launching intent. initData observes the detail and upload
 * results and then fetches the detail, and each detail result redraws the UI and is kept in
 * workDetailBean for the click handlers. openRefresh is raised before leaving for training or
 * sharing, and it makes onResume fetch again until new detail arrives. Failed cover loads are
 * retried through a main-thread Handler after a one-second delay.
 */
package com.bramebex.readers.pilot.work

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.pilot.entity.WorksDetailEntity
import com.bramebex.readers.pilot.share.ShareDialogActivity
import com.bramebex.readers.ui.question.VideoReadActivity
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import androidx.activity.result.ActivityResultLauncher
import unnamed.ActivityWorksDetailBinding
import unnamed.AppLogger
import unnamed.ContentViewBinder
import unnamed.ToastUtil

class WorksDetailActivity : BaseActivity() {
    companion object{
        @JvmStatic
        val WorkIdIntent = "workId"
        @JvmStatic
        fun launch(context: Context, workId: Int){
            // Id 0 is also the default that initView reads when the extra is missing, so such a
            // launch is dropped.
            if (workId == 0) return
            val i = Intent(context, WorksDetailActivity::class.java)
            i.putExtra(WorkIdIntent, workId)
            context.startActivity(i)
        }
    }

    lateinit var binding: ActivityWorksDetailBinding
    /**
     * Only ever incremented, so the limit of four retries covers every cover load during the
     * activity's lifetime.
     */
    private var  retryTime = 0 //加载失败的情况下再次回调加载图片的次数
    private var workId = 0
    private lateinit var worksViewModel: WorksViewModel
    private var workDetailBean: WorksDetailEntity ?= null
    /**
     * While true, every onResume fetches the detail again; the next non-null detail result clears
     * it.
     */
    private var openRefresh = false
    /**
     * 选择本地视频后上传
     */
    lateinit var lunchVideo: ActivityResultLauncher<String>


    private val imgHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 is the only kind handled: obj is the URL that failed. The count is raised
            // before reloading so that onLoadFailed checks the updated value.
            when(msg.what) {
                1->{
                    retryTime ++
                    println("retry${msg.obj as String}")
                    loadImage(msg.obj as String)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending delayed retries so that no image load starts after the activity is
        // destroyed.
        imgHandler.removeCallbacksAndMessages(null)
    }

    private fun initData() {

        worksViewModel.worksDetailLiveData.observe(this, Observer {
            // Null results are ignored, leaving the previous detail, the UI and openRefresh
            // unchanged.
            it?.apply {
                openRefresh = false
                workDetailBean = it
                refreshUi(it)
            }
        })

        worksViewModel.uploadSuccessLiveData.observe(this, Observer {
            hideLoading()
            // The loading view is hidden after any upload result, but the detail is fetched again
            // only on success.
            if (it) refreshData()
        })

        refreshData()
    }

    private fun initListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvTrain.setOnClickListener{

            // Without detail data the tap starts a fetch instead, so a later tap can proceed.
            if (workDetailBean == null) {
                ToastUtil.show("未获取到作品信息,请稍后重试")
                refreshData()
                return@setOnClickListener
            }
            val levelId = workDetailBean?.levelId
            if (TextUtils.isEmpty(levelId) || TextUtils.isEmpty(workDetailBean?.questionId)){
                //参数缺少
                ToastUtil.show("参数缺少")
                return@setOnClickListener
            }
            openRefresh = true
            //跳转训练
            if ("3" == workDetailBean?.type) {
                //选择本地视频
                if (readPickPermissions()) lunchVideo.launch("video/*")
            }else {
                VideoReadActivity.launch(this, levelId ?: "0", workDetailBean?.questionId ?: "0")
            }
        }
        binding.tvShare.setOnClickListener {
            openRefresh = true
            ShareDialogActivity.launch(this, workId.toString(), null)
        }

        binding.ivCover.setOnClickListener {
            if (TextUtils.isEmpty(workDetailBean?.worksUrl)) {
                ToastUtil.show("未获取到视频,请稍后重试")
                return@setOnClickListener
            }
            PlayVideoActivity.launch(this, workDetailBean?.worksUrl, workDetailBean?.title ?: "", true)
        }
    }

    private fun initView() {
        workId = this.intent.getIntExtra(WorkIdIntent, 0)
        // Registered from onCreate, before the activity starts, as the Activity Result API
        // requires.
        lunchVideo = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            AppLogger.log(TAG, "视频路径：$uri")
            // A cancelled picker yields a null uri; the upload also needs loaded detail with a
            // non-null questionId.
            uri?.let { videoUri ->
                workDetailBean?.let {
                    it.questionId?.let {
                        worksViewModel.upLoadVideo(it, videoUri, this)
                    }
                }
            }
        }
    }

    private fun loadImage(url: String) {
        val default = Glide.with(this).load(R.drawable.loaditems)

        val loadListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                println("onLoadFailed")
                // Schedules a reload one second later; returning false lets Glide still apply its
                // normal failure handling to the view.
                if(retryTime < 4){//失败重试4次
                    val message = Message.obtain()
                    message.what = 1
                    message.obj = url
                    imgHandler.sendMessageDelayed(message, 1000)
                }
                return false
            }
            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
        }
        // The loaditems drawable is shown as a thumbnail until the real cover arrives or the load
        // fails.
        Glide.with(this).load(url).thumbnail(default).listener(loadListener).into(binding.ivCover)
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        worksViewModel.worksDetailData(workId)
    }

    /**
     * 更新UI
     */
    private fun refreshUi(it: WorksDetailEntity) {
        //封面
        loadImage(it.worksCoverUrl ?: "")
        //作品名称
        binding.tvTitle.text = "${it.title ?: "----"}"
        //点赞数量
        binding.tvLikes.text = "${it.likesNumber ?: 0}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_works_detail)
        // This view model is scoped to this activity, so it is a separate instance from the list
        // screen's.
        worksViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(WorksViewModel::class.java)
        initView()
        initListener()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, but openRefresh is false then, so the first
        // fetch comes only from initData.
        if (openRefresh) {
            refreshData()
        }
    }
}
