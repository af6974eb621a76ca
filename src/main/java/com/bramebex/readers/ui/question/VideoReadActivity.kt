/*
 * Shows a book's pages next to a question panel, records a video answer, uploads it and submits
 * the uploaded URL for the question. onCreate takes the ids from saved state or the launching
 * intent, then wires the views and observers. Each onResume asks VideoReadViewModel for the book
 * content, and its observer fills the book view and the question text. Recording callbacks from
 * the right-hand panel store the video URI and duration. The upload callback passes the file to
 * FileUploader and then to commitWorkVideo; a successful commit returns the result to the caller
 * and closes the screen.
 */
package com.bramebex.readers.ui.question

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.ixrevel.bookcore.pinyin.PinyinTextView
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.win.InfoWindow
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.ui.books.BookManager
import com.bramebex.readers.ui.books.widget.VideoQuestionRightView
import com.bramebex.readers.ui.video.def.PlayVideoActivity
import com.bramebex.readers.widget.empty.EmptyShelfCallback
import kotlin.jvm.JvmStatic
import unnamed.AppLogger
import unnamed.BookViewCallback
import unnamed.ContentViewBinder
import unnamed.FileUploader
import unnamed.PageItem
import unnamed.ToastUtil
import unnamed.UriFileUtil
import unnamed.VideoQuestionBinding

class VideoReadActivity : BaseActivity() {

    companion object {

        /**
         * Intent extra keys written by both launch overloads and read back in getIntentValue when
         * there is no saved state.
         */
        @JvmStatic
        val IntentWorkVideoLevelId = "WorkVideoLevelId"
        @JvmStatic
        val IntentWorkQuestionId = "WorkQuestionId"

        /**
         * Bundle keys written in onSaveInstanceState and read in getIntentValue, so a recreated
         * activity keeps its ids and any recorded video.
         */
        @JvmStatic
        val SAVE_STATE_CameraVideoUri = "cameraVideoUri"
        @JvmStatic
        val SAVE_STATE_workTime = "workTime"
        @JvmStatic
        val SAVE_STATE_levelId = "levelId"
        @JvmStatic
        val SAVE_STATE_questionId = "questionId"

        @JvmStatic
        fun launch(context: Context, levelId: String, questionId: String) {
            val intent = Intent(context, VideoReadActivity::class.java)
            intent.putExtra(IntentWorkVideoLevelId, levelId)
            intent.putExtra(IntentWorkQuestionId, questionId)
            context.startActivity(intent)
        }

        /**
         * Use this overload to get the answer back: on a successful submission the result intent
         * carries url, cameraVideoUri, questionId and workId with RESULT_OK.
         */
        fun launch(context: Activity, levelId: String, questionId: String, requestCode: Int) {
            val intent = Intent(context, VideoReadActivity::class.java)
            intent.putExtra(IntentWorkVideoLevelId, levelId)
            intent.putExtra(IntentWorkQuestionId, questionId)
            context.startActivityForResult(intent, requestCode)
        }


    }

    lateinit var mBinding: VideoQuestionBinding
    lateinit var mReadViewModel: VideoReadViewModel

    /**
     * Both ids are always overwritten in getIntentValue and can become null if the key is absent;
     * initData turns a null levelId into 0.
     */
    private var levelId: String? = "0"
    private var questionId: String? = ""
    /**
     * Empty means nothing has been recorded yet. videoData sets it, initView checks it to restore
     * the finished-record state, and upLoadVideo refuses to run while it is empty.
     */
    private var cameraVideoUri: String = ""
    /**
     * Divided by 1000 and truncated before submission; for example 12500 is sent as 12.
     */
    private var cameraVideoTime: Long = 0

    /**
     * Saved state wins over the intent. The video URI and duration are only restored from saved
     * state; a fresh launch keeps the field defaults.
     */
    private fun getIntentValue(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            AppLogger.log("onSaveInstanceState", "onSaveInstanceState1")
            levelId = savedInstanceState.getString(SAVE_STATE_levelId)
            questionId = savedInstanceState.getString(SAVE_STATE_questionId)
            cameraVideoUri = savedInstanceState.getString(SAVE_STATE_CameraVideoUri) ?: ""
            cameraVideoTime = savedInstanceState.getLong(SAVE_STATE_workTime)

        } else {

            levelId = intent.getStringExtra(IntentWorkVideoLevelId)
            questionId = intent.getStringExtra(IntentWorkQuestionId)

        }
    }

    private fun initData() {
        mReadViewModel.bookContent(levelId?.toInt() ?: 0)
    }

    private fun initListener() {

    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initObserve() {

        // A null value (a failed request) is ignored here. The question text is still set when the
        // content has no ydgBookVo.
        mReadViewModel.bookContentLiveData.observe(this) { bookContentLocal ->
            AppLogger.log("bookContent", "bookContentLocal:$bookContentLocal")
            if (bookContentLocal != null) {
                bookContentLocal.ydgBookVo?.let {
                    loadBook(it)
                }
                mBinding.questionView.setTexData(
                    bookContentLocal.stem,
                    bookContentLocal.title,
                    bookContentLocal.example
                )
            }
        }

        // Only a non-null commit result is handled; on failure the view model shows the message
        // itself.
        mReadViewModel.worksCommitLiveData.observe(this) {
            it?.let {
                // Posted through questionView's handler so onDestroy can remove it; with a delay
                // of 0 it runs after the current message finishes.
                mBinding.questionView.postDelayed({
                    hideLoading()
                    ToastUtil.show("提交成功")
                    val intent = Intent()
                    intent.putExtra("url", it.worksUrl)
                    intent.putExtra("cameraVideoUri", cameraVideoUri)
                    intent.putExtra("questionId", questionId)
                    intent.putExtra("workId", it.workId)
                    this@VideoReadActivity.setResult(RESULT_OK, intent)
                    finish()
                }, 0)

            }
        }
    }

    private fun initView() {
        // Closes the screen without setting a result.
        mBinding.imageCover.setOnClickListener { finish() }
        mBinding.bookView.bookViewCallback = object : BookViewCallback {
            override fun loadImagePre(pos: Int) {
            }

            override fun canToPage(currentPage: Int): Boolean {
                return true
            }

            override fun onMove() {
            }

            override fun loadImage(pos: Int) {
            }

            override fun onLastPageSwipe() {
            }

            override fun clickWords(compat: PinyinTextView.PinyinWord?) {
            }

            override fun rectangleClick(rectangle: Rectangle?) {
            }

            override fun disableSwipe(): Boolean {
                return false
            }

            override fun onStateChanged() {

            }

            override fun onPageSelected(page: Int, pageCount: Int, chapterIndex: Int) {
                // Shows the selected page and total, e.g. "3/10".
                mBinding.textTitle.text = "$page/$pageCount"
            }

            override fun infoWinClick(infoWindow: InfoWindow?) {
            }

            override fun mapClick() {
            }
        }

        // Relies on getIntentValue having run first in onCreate, so a restored recording puts the
        // panel back into its finished state.
        if (cameraVideoUri.length > 0) {
            mBinding.questionRightView.finishRecord()
        }

        mBinding.questionRightView.getLifecycle = object : VideoQuestionRightView.GetLifecycle {
            override fun getLifecycleOwner(): LifecycleOwner {
                return this@VideoReadActivity
            }

            // Plays back the currently stored recording URI.
            override fun preVideoRecorder() {
                PlayVideoActivity.launch(this@VideoReadActivity, cameraVideoUri, "", true)
            }

            override fun videoData(videoUri: String, workTime: Long) {
                cameraVideoUri = videoUri
                cameraVideoTime = workTime
            }

            override fun sampleClick(show: Boolean) {
                if (show) {
                    mBinding.questionView.visibility = View.VISIBLE
                } else {
                    mBinding.questionView.visibility = View.GONE
                }

            }

            // The recorder start depends on this permission check result.
            override fun startRecorder(): Boolean {
                return cameraAndRecodingPermissions()
            }

            // Steps run in order: resolve the URI to a file, upload it, then commit the returned
            // URL. The final result arrives through worksCommitLiveData.
            override fun upLoadVideo() {
                if (TextUtils.isEmpty(cameraVideoUri)) {
                    ToastUtil.show("获取视频错误，请重新录制")
                    return
                }
                val file = UriFileUtil.getFileFromUri(this@VideoReadActivity, cameraVideoUri)
                if (file != null) {
                    loadingCancelable = false
                    FileUploader.getInstance().uploadFile(file.absolutePath, object : FileUploader.UploadCallback {
                        override fun onError(error: String?) {
                            // Upload failure hides the loading indicator, and the stored recording
                            // is kept so the user can retry.
                            hideLoading()
                            ToastUtil.show("上传失败，请稍后重试")
                        }

                        // A null URL is submitted as an empty string, and a null questionId
                        // likewise.
                        override fun onResult(url: String?) {
                            val time = (cameraVideoTime / 1000).toInt()
                            AppLogger.log("videoTime", "time===========:$time")
                            mReadViewModel.commitWorkVideo(url ?: "", time, questionId ?: "")
                        }
                    })

                } else {
                    ToastUtil.show("file上传失败，请稍后重试")
                }
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding and view model must exist before initView and initObserve use them, and the
        // ids must be read before initView checks cameraVideoUri.
        mBinding = ContentViewBinder.setContentView(this, R.layout.activity_video_read)
        mReadViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[VideoReadViewModel::class.java]
        getIntentValue(savedInstanceState)
        initView()
        initObserve()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending result callback posted in initObserve so it cannot run after
        // destruction.
        mBinding.questionView.handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // The book content is requested again on every resume, including when returning from video
        // playback.
        initData()
    }

    /**
     * Mirrors getIntentValue's keys so that ids, the recording URI and its duration survive
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(SAVE_STATE_CameraVideoUri, cameraVideoUri)
        outState.putLong(SAVE_STATE_workTime, cameraVideoTime)
        outState.putString(SAVE_STATE_questionId, questionId)
        outState.putString(SAVE_STATE_levelId, levelId)
        AppLogger.log("onSaveInstanceState", "onSaveInstanceState2")
    }

    override fun showEmpty() {
        // The empty layout is shown only when mLoadService exists, but loading is hidden in every
        // case.
        mLoadService?.let {
            it.loadLayout.visibility = View.VISIBLE
            it.showCallback(EmptyShelfCallback::class.java)
        }
        hideLoading()
    }


    /**
     * Builds one PageItem per chapter from its content URL and size, each with an empty item list.
     * A null chapterList loads an empty book. The book then opens at BookManager.indexPage.
     */
    private fun loadBook(bookContentBean: YdgBookVo) {
        val mPageList: MutableList<PageItem> = java.util.ArrayList()
        bookContentBean.chapterList?.forEach {
            val chapterBean: PageItem = PageItem(it.chContentUrl)
            chapterBean.setHeight(it.chHeight)
            chapterBean.setWidth(it.chWidth)
            chapterBean.setItemList(java.util.ArrayList())
            mPageList.add(chapterBean)
        }
        mBinding.bookView.loadBook(mPageList)
        mBinding.bookView.setPageNum(BookManager.indexPage)
        hideLoading(0)
    }
}
