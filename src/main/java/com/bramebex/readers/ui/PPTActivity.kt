/*
 * Hosts a Flutter screen that shows a slide script together with its questions, and handles the
 * answers the screen sends back. Level data comes either from an intent bean or, for a challenge,
 * from the view model's level-details live data; both paths end in getJson. getJson downloads the
 * script, gathers media URLs from the script and the questions, and queues the uncached ones with
 * Fetch. `requests` holds the pending downloads and is shared between the download callback and
 * the Fetch listener; when it empties, sendData pushes "onLoad" through the method channel. A
 * Flutter "finish" call is parsed into answers and either settled as a challenge or recorded with
 * viewing time, which is accumulated across resume and pause and reported on destroy.
 */
package com.bramebex.readers.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.DownloadBlock
import com.ixrevel.http_lib.HttpClient
import com.bramebex.readers.R
import com.bramebex.readers.college.bean.LevelDetailsEntity
import com.bramebex.readers.college.details.CollegeLevelDetailsViewModel
import com.bramebex.readers.college.details.LinkSettle
import com.bramebex.readers.college.edit.ChallengeFinishActivity
import com.bramebex.readers.entity.ChallengeEndBean
import com.bramebex.readers.entity.ExcessiveLevelBean
import com.bramebex.readers.utils.AnswerHelp
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppLogger
import unnamed.DelayedTaskExecutor
import unnamed.ExcessiveManager
import unnamed.ExitConfirmDialog
import unnamed.FileUtils
import unnamed.FlutterMethodChannel
import unnamed.HttpDownloader
import unnamed.JsonListParser
import unnamed.MethodCallRequest
import unnamed.RetryDialog
import unnamed.UrlHasher
import unnamed.UrlSigner

class PPTActivity : FlutterFragmentActivity() {

    companion object {

        const val TAG: String = "PPTActivity"
        /**
         * Intent key for the serializable bean; when it is present, the screen is not a challenge.
         */
        const val ARG: String = "excessiveLevelBean"
        const val TITLE: String = "title"
        const val LEVEL_ID: String = "levelId"
        /**
         * The Dart side must register the same channel name, or "onLoad" is not received and
         * "finish" and "back" never arrive.
         */
        private const val CHANNEL: String = "com.example/your_channel_name"
        private const val TAG_FLUTTER_FRAGMENT: String = "flutter_fragment"

        @JvmStatic
        fun launch(context: Activity, excessiveLevelBean: ExcessiveLevelBean?) {
            val intent = Intent(context, PPTActivity::class.java)
            intent.putExtra(ARG, excessiveLevelBean)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }

        /**
         * Opens the challenge path; isChallenge is true only when no bean was passed and levelId
         * is non-null.
         */
        fun launch(context: Activity, levelId: String?, title: String) {
            val intent = Intent(context, PPTActivity::class.java)
            intent.putExtra(LEVEL_ID, levelId)
            intent.putExtra(TITLE, title)
            context.startActivity(intent)
            context.overridePendingTransition(0, 0)
        }

        fun getFileExtensionFromUrl(url: String?): String {
            val uri = Uri.parse(url)
            val path = uri.path
            return if (path != null && path.lastIndexOf('.') != -1) {
                path.substring(path.lastIndexOf('.') + 1)
            } else {
                "" // 如果找不到扩展名，返回空字符串
            }
        }
    }

    /**
     * startTime 0 means no interval is running; totalTime holds the finished intervals in
     * milliseconds.
     */
    private var startTime: Long = 0
    private var totalTime: Long = 0
    var hasFinish = false;//是否主动完成过

    /**
     * Folds the open interval into totalTime and resets startTime, so a second call adds nothing.
     * Example: resume at 1000 and pause at 4000 add 3000; calling it again adds 0.
     */
    private fun bookBrowseOnPause() {
        val currentTime = System.currentTimeMillis()
        if (startTime > 0) {
            totalTime += (currentTime - startTime)
        }
        startTime = 0
    }

    private fun bookBrowseOnResume() {
        startTime = System.currentTimeMillis()
    }

    private var hud: CustomDialog? = null

    private var levelId: String? = null
    private var title: String? = null
    var jsonContent: String? = null
    var questionContent: String? = null
    var cachePath: String? = null
    private var fetch: Fetch? = null
    /**
     * Pending Fetch downloads, touched from the download callback and the Fetch listener, so every
     * access is wrapped in synchronized(requests). An empty list means every media file is cached.
     */
    var requests: MutableList<Request> = mutableListOf()
    private lateinit var levelViewModel: CollegeLevelDetailsViewModel

    //获取数据
    private fun getData() {
        if (excessiveLevelBean != null) {
            val gson = Gson()
            questionContent = gson.toJson(excessiveLevelBean!!.questionVos)
            AppLogger.d(TAG, "questionContent:$questionContent")
            if (excessiveLevelBean!!.chunkType == 3) {
                val url = excessiveLevelBean!!.editorOssUrl
                getJson(url)
            }
        } else {
            showLoading()
            levelViewModel.collegeLevelDetailsData(levelId)
        }
    }

    //求脚本
    private fun getJson(oss: String) {
        showLoading()
        AppLogger.d(TAG, "showLoading ")
        val url = UrlSigner.sign(oss)
        val fileDir = File(cachePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        HttpDownloader.getInstance().download(url, """${cachePath}ppt.json""",
            object : HttpClient.OnDownloadListener {
                override fun onProgress(progress: Int) {
                }

                // The cache name is the URL hash plus its extension, so a file already on disk is
                // skipped and reused on later visits.
                override fun onSuccess() {
                    try {
                        jsonContent = FileUtils.readFile(cachePath + "ppt.json")
                        AppLogger.d(TAG, "onSuccess :$jsonContent")
                        // 使用 JsonListParser 将 JSON 转换为 List
                        val parsedList: MutableList<String> = JsonListParser.parse(jsonContent)
                        val parsedList1: MutableList<String> = JsonListParser.parse(questionContent)
                        parsedList.addAll(parsedList1)
                        for (url in parsedList) {
                            val filePath =
                                cacheDir.toString() + "/file/" + UrlHasher.hash(url) + "." + getFileExtensionFromUrl(
                                    url
                                )
                            val file = File(filePath)
                            if (file.exists()) {
                                continue
                            }
                            val signUrl = UrlSigner.sign(url)
                            val request = Request(signUrl, filePath)

                            // Clears any earlier Fetch record with this request's id before the
                            // request is queued again.
                            fetch!!.delete(request.id)
                            synchronized(requests) {
                                // The contains check keeps a URL listed twice from being added as
                                // a second entry.
                                if (!requests.contains(request)) {
                                    requests.add(request)
                                }
                            }
                        }
                        // Nothing is left to download, so Flutter gets its data at once and the
                        // loader hides after 500 ms.
                        if (requests.isEmpty()) {
                            runOnUiThread {
                                AppLogger.d(TAG, "缓存全部下载完成")
                                sendData()
                                hideLoading(500)
                            }
                        } else {
                            // Enqueues a copy, so onCompleted can remove entries from the live
                            // list while Fetch works.
                            fetch!!.enqueue(synchronized(requests) { requests.toList() }, null)
                        }
                    } catch (e: Exception) {
                        AppLogger.d(TAG, "Exception e:" + e.message)
                        runOnUiThread {
                            if (!isFinishing && !isDestroyed) showReTry()
                        }
                    }
                }

                override fun onFailed(e: Exception) {
                    AppLogger.d(TAG, "onFailed e:" + e.message)
                    runOnUiThread {
                        showReTry()
                    }
                }
            })
    }

    private var excessiveLevelBean: ExcessiveLevelBean? = null
    /**
     * A challenge builds a settlement. consumeTime is in seconds: 65432 ms gives 65. levelId must
     * parse as an int. A null answer list becomes an empty list for the AnswerHelp counts but
     * stays null in appQuestionRelationVos. Otherwise the time and answers are recorded after 500
     * ms and the screen closes.
     */
    private fun getNext(answers: MutableList<LinkSettle.AppQuestionRelationVos>?) {
        if (isChallenge()) {
            val linkSettle = LinkSettle()
            linkSettle.appQuestionRelationVos = answers
            linkSettle.caromList = AnswerHelp.findMaxConsecutiveOnes(answers ?: mutableListOf())
            linkSettle.consumeTime = (getTotalTime() / 1000).toInt()
            linkSettle.correctNumber = AnswerHelp.findCorrectNum(answers ?: mutableListOf())
            linkSettle.levelId = levelId!!.toInt()
            levelViewModel.challengeSettle(linkSettle)
        } else {
            DelayedTaskExecutor.getInstance().postDelayed(
                {
                    ExcessiveManager.getInstance().recordTime(this, getTotalTime(), answers)
                    finish()
                }, 500
            )
        }
    }

    var methodChannel: FlutterMethodChannel? = null

    /**
     * Requires methodChannel to be set, which configureFlutterEngine does before it calls getData.
     * The challenge flag is sent as the string "1" or "0".
     */
    private fun sendData() {
        val map: MutableMap<String, Any?> = HashMap()
        map["ppt"] = jsonContent
        map["questions"] = questionContent
        map["challenge"] = if (isChallenge()) "1" else "0"
        methodChannel!!.invokeMethod("onLoad", map)
    }

    /**
     * Stops the running interval as a side effect, so time is counted again only after the next
     * onResume.
     */
    private fun getTotalTime(): Long {
        bookBrowseOnPause()
        return totalTime
    }

    private fun isChallenge(): Boolean {
        return excessiveLevelBean == null && levelId != null
    }

    /**
     * Reports the level id for a challenge and the bean's linkId otherwise. The status value is 2
     * only for a challenge that Flutter finished; every other case sends 1. The time is in whole
     * seconds.
     */
    private fun sendAnalyze() {
        val linkId = if (isChallenge()) levelId else excessiveLevelBean!!
            .linkId
        levelViewModel.bookBrowseOnDestroy(
            linkId!!.toInt(), "", 3, "", if (hasFinish && isChallenge()) 2 else 1,
            (getTotalTime() / 1000).toInt()
        )
    }

    private fun setBackPressed() {
        val dialog = ExitConfirmDialog(this@PPTActivity)
        dialog.setCallback(object : ExitConfirmDialog.ExitConfirmCallback {
            // Leaves the screen as it is; only close ends the activity.
            override fun continuePlay() {
                //继续播放
            }

            override fun close() {
                finish()
            }
        })
        dialog.show()
    }

    /**
     * Retrying reruns getData from the start, including the script download; files already cached
     * are skipped again.
     */
    private fun showReTry() {
        val dialog = RetryDialog(this@PPTActivity)
        dialog.setCallback(object : RetryDialog.RetryCallback {
            override fun continuePlay() {
                getData()
            }

            override fun close() {
                finish()
            }
        })
        dialog.show()
    }

    /**
     * The system back key goes through the same confirmation as Flutter's "back" call.
     */
    override fun onBackPressed() {
        setBackPressed()
    }

    /**
     * The handler is registered and the channel assigned before getData starts, so sendData always
     * has a channel to call.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        methodChannel = FlutterMethodChannel(
            flutterEngine.dartExecutor,
            CHANNEL
        )
        methodChannel!!.setMethodCallHandler { call: MethodCallRequest, result: FlutterMethodChannel.MethodResultCallback ->

            if (call.method.equals("finish")) {
                // Set before parsing, so sendAnalyze reports 2 for a finished challenge even if
                // the answers fail to parse.
                this@PPTActivity.hasFinish = true;
                AppLogger.d(TAG, "onMethodCall finish:" + call.arguments)
                if (call.arguments != null) {
                    try {
                        val answers: MutableList<LinkSettle.AppQuestionRelationVos> = ArrayList()
                        // Expects a JSON array of objects with type, correct, questionId as a
                        // numeric string, coverUrl and answerUrl; for example
                        // [{"type":1,"questionId":"7",...}] gives questionId 7.
                        val jsonArray = JSONArray(call.arguments.toString())
                        for (i in 0..<jsonArray.length()) {
                            val item = jsonArray.get(i)
                            val item1 = item as JSONObject
                            val appQuestionRelationVos = LinkSettle.AppQuestionRelationVos()
                            appQuestionRelationVos.type = item1.getInt("type")
                            appQuestionRelationVos.questionId = item1.getString("questionId").toInt()
                            appQuestionRelationVos.coverUrl = item1.getString("coverUrl")
                            appQuestionRelationVos.correct = item1.getInt("correct")
                            appQuestionRelationVos.answerUrl = item1.getString("answerUrl")
                            answers.add(appQuestionRelationVos)
                        }
                        AppLogger.d(TAG, "onMethodCall finish: answers$answers")

                        getNext(answers)

                    } catch (ex: JSONException) {
                        // Malformed JSON still moves on, with no answers.
                        getNext(null)
                    }
                } else {
                    getNext(null)
                }
            } else if (call.method.equals("back")) {
                setBackPressed()
            }
        }
        getData()
    }

    /**
     * Keeps the screen on, and FLAG_SECURE blocks screenshots of the slides.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        excessiveLevelBean = intent.getSerializableExtra(ARG) as ExcessiveLevelBean?
        levelId = intent.getStringExtra(LEVEL_ID)
        title = intent.getStringExtra(TITLE)
        // The trailing slash lets getJson append "ppt.json" directly.
        cachePath = cacheDir.absolutePath + "/file/"
        levelViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(this.application)
        )[CollegeLevelDetailsViewModel::class.java]
        // At most 5 downloads run at once, under their own "ppt" namespace, with up to 3 automatic
        // retries each.
        val fetchConfiguration = FetchConfiguration.Builder(this)
            .setDownloadConcurrentLimit(5)
            .setNamespace("ppt")
            .setAutoRetryMaxAttempts(3)
            .enableLogging(true)
            .build()
        fetch = Fetch.Impl.getInstance(fetchConfiguration)
        // The listener must be attached before any enqueue, or completions could be missed and
        // sendData would never run.
        fetch!!.addListener(fetchListener)

        // Challenge path: the script URL from the details is downloaded with no chunkType check.
        val levelDataLiveData = levelViewModel.levelDataLiveData
        levelDataLiveData.observe(
            this
        ) { levelDetailsEntity: LevelDetailsEntity? ->
            if (levelDetailsEntity != null) {
                val gson = Gson()
                questionContent = gson.toJson(levelDetailsEntity.questionVos)
                AppLogger.d(TAG, "questionContent:$questionContent")
                getJson(levelDetailsEntity.editorOssUrl)
            }
        }

        // A settlement result opens the finish screen with the title and level id, then closes
        // this one.
        levelViewModel.challengeEndBeanMutableLiveData.observe(this) { challengeEndBean: ChallengeEndBean? ->
            if (challengeEndBean != null) {
                ChallengeFinishActivity.launch(
                    this,
                    challengeEndBean,
                    title,
                    levelId
                )
                AppLogger.d(TAG, "challengeEndBeanMutableLiveData:$challengeEndBean")
                finish()
            }
        }
    }

    private val fetchListener: FetchListener = object : FetchListener {
        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            AppLogger.d(TAG, "onQueued")
        }

        override fun onWaitingNetwork(download: Download) {
            AppLogger.d(TAG, "onWaitingNetwork")
        }

        // Removes the finished request, matched by download.request. Only the call that empties
        // the list sends the data and hides the loader.
        override fun onCompleted(
            download: Download,
        ) {
            AppLogger.d(TAG, "onCompleted:" + download.url)
            val allDone = synchronized(requests) {
                requests.remove(download.request)
                requests.isEmpty()
            }
            AppLogger.d(TAG, "urls:$requests")
            if (allDone) {
                AppLogger.d(TAG, "全部下载完成:")
                sendData()
                AppLogger.d(TAG, "hideLoading ")
                hideLoading(0)
            }
        }

        // Each failed download opens a retry dialog. The request list is not cleared here, so its
        // entries are still present when a retry runs getJson.
        override fun onError(
            download: Download,
            error: Error,
            throwable: Throwable?
        ) {
            AppLogger.d(TAG, "onError：$error")
            showReTry()
        }

        // This and the remaining callbacks only log.
        override fun onDownloadBlockUpdated(
            download: Download,
            downloadBlock: DownloadBlock,
            totalBlocks: Int
        ) {
            AppLogger.d(TAG, "onDownloadBlockUpdated")
        }

        override fun onStarted(
            download: Download,
            downloadBlocks: MutableList<out DownloadBlock>,
            totalBlocks: Int
        ) {
            AppLogger.d(TAG, "onStarted")
        }

        override fun onProgress(
            download: Download,
            etaInMilliseconds: Long,
            downloadedBytesPerSecond: Long
        ) {
            AppLogger.d(TAG, "onProgress")

        }

        override fun onPaused(download: Download) {
            AppLogger.d(TAG, "onPaused")

        }

        override fun onResumed(download: Download) {
            AppLogger.d(TAG, "onResumed")

        }

        override fun onCancelled(download: Download) {
            AppLogger.d(TAG, "onCancelled")
        }

        override fun onRemoved(download: Download) {
            AppLogger.d(TAG, "onRemoved")
        }

        override fun onDeleted(download: Download) {
            AppLogger.d(TAG, "onDeleted")
        }
        override fun onAdded(download: Download) {
            AppLogger.d(TAG, "onAdded")
        }

    }

    /**
     * Reports viewing time, then detaches the listener and closes the Fetch instance. Since
     * onPause has already folded the last interval, getTotalTime adds little here.
     */
    override fun onDestroy() {
        super.onDestroy()
        sendAnalyze()
        fetch!!.removeListener(fetchListener)
        fetch!!.close()
    }

    override fun onPause() {
        super.onPause()
        bookBrowseOnPause()
    }

    /**
     * Starts a new viewing interval; onPause closes it.
     */
    override fun onResume() {
        super.onResume()
        bookBrowseOnResume()
    }

    /**
     * Skips the loader while finishing or while one is already shown, so repeated calls from
     * getData and getJson create one dialog. The dialog is cancelable.
     */
    fun showLoading() {
        if (isFinishing) {
            return
        }
        if (hud != null) {
            if (hud!!.isShow()) {
                return
            }
        }
        hud = CustomDialog.show(object : OnBindView<CustomDialog>(R.layout.loading_layout) {
            override fun onBind(dialog: CustomDialog?, v: View) {
            }
        }).setCancelable(true)
    }

    /**
     * A delay of 0 dismisses at once. Otherwise the state of hud is checked when the delayed task
     * runs, not when it is scheduled.
     */
    fun hideLoading(delay: Int) {
        if (delay == 0) {
            if (hud != null) {
                if (hud!!.isShow()) {
                    hud!!.dismiss()
                }
            }
        } else {
            DelayedTaskExecutor.getInstance().postDelayed(
                {
                    if (hud != null) {
                        if (hud!!.isShow()) {
                            hud!!.dismiss()
                        }
                    }
                }, delay.toLong()
            )
        }
    }
}
