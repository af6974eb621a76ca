/*
 * Sets up the application process. On creation it registers global UI and library singletons,
 * routes deep-link schemes to screens, logs an analytics event each time an activity resumes or
 * pauses, and builds one Fetch download queue. When a download completes, the Fetch listener
 * passes it to unzip or moveVideo. These put the result in a fresh folder named after the download
 * identifier under DataManager.getBooksRoot(). The outcome is then reported through fetchListener,
 * which holds one receiver at a time. Companion accessors build cache subfolders, creating them
 * when first needed.
 */
package com.bramebex.readers.base

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import com.kingja.loadsir.core.LoadSir
import com.kongzue.dialogx.DialogX
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.DataList
import com.ixrevel.tope_base.TopeApplication
import com.ixrevel.tope_base.analysis.TopeAnalysis
import com.ixrevel.tope_base.analysis.TopeAnalysisManager
import com.ixrevel.tope_base.scheme.TopeScheme
import com.bramebex.readers.R
import com.bramebex.readers.college.details.CollegeLevelDetailsActivity
import com.bramebex.readers.college.home.CollegeHomeActivity
import com.bramebex.readers.pilot.extract.ExtractActivity
import com.bramebex.readers.ui.compilation.CompilationDetailsActivity
import com.bramebex.readers.ui.home.HomeActivity
import com.bramebex.readers.ui.knowledge.KnowledgeTribeActivity
import com.bramebex.readers.utils.AppFetchListener
import com.bramebex.readers.widget.empty.EmptyCallback
import com.bramebex.readers.widget.empty.EmptyShelfCallback
import com.bramebex.readers.widget.empty.ErrorCallback
import com.bramebex.readers.widget.empty.ErrorSpaceCallback
import com.bramebex.readers.widget.empty.HomeErrorCallback
import com.bramebex.readers.widget.empty.LoadCallback
import com.bramebex.readers.widget.empty.PilotWorksEmptyCallback
import java.io.File
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.onAdaptListener
import me.jessyan.autosize.utils.ScreenUtils
import okhttp3.OkHttpClient
import unnamed.ConfigManager
import unnamed.AnalyticsHelper
import unnamed.AppContextHolder
import unnamed.AppLogger
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory as BoFactory
import unnamed.FileUtils
import unnamed.Repository
import xyz.doikki.videoplayer.player.VideoViewConfig as VideoConfig
import xyz.doikki.videoplayer.player.VideoViewManager as VideoConfigHolder
import unnamed.ZipUtils

class App : TopeApplication() {
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Receives the forwarded download events. While null, those events are dropped. Replacing it
     * stops updates to the previous receiver.
     */
    var fetchListener: AppFetchListener? = null
    /**
     * Regenerated on every activity resume and reused by the next pause event, so each resume and
     * pause pair logs the same id.
     */
    private var uuid: String? = null
    /**
     * Time in milliseconds of the last analytics upload. It starts at 0, so the first pause always
     * uploads.
     */
    private val lastEventTime = AtomicLong(0L)
    /**
     * Stays null until onCreate builds it, so callers reach it through safe calls.
     */
    var fetch: Fetch? = null

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.init(applicationContext)
        init(false, "YOUR_APP_ID", "YOUR_APP_KEY", AnalyticsHelper.getChannel(this))
        // The lateinit instance becomes readable from this point; reading it before this line
        // throws.
        instance = this
        // Registers the state pages once, for the whole process, before any screen asks LoadSir
        // for one of them.
        LoadSir.beginBuilder()
                .addCallback(EmptyCallback()) //添加各种状态页
                .addCallback(ErrorCallback())
                .addCallback(HomeErrorCallback())
                .addCallback(LoadCallback())
                .addCallback(PilotWorksEmptyCallback())
                .addCallback(EmptyShelfCallback())
                .addCallback(ErrorSpaceCallback())
                .commit()
        DialogX.init(this)
        initVideoConfig()
        initScheme()
        // Wipes the cache "file" folder on every process start; the deletion runs off the main
        // thread.
        delPPTCache()
        val autoSizeConfig = AutoSizeConfig.getInstance()
        autoSizeConfig.getUnitsManager().isSupportSP = false//是否支持 sp
        autoSizeConfig.setExcludeFontScale(false) //是否支持放大字体
        autoSizeConfig.setOnAdaptListener(object : onAdaptListener {
            override fun onAdaptBefore(target: Any?, activity: Activity?) {
                if (activity == null) {
                    return
                }
                // The navigation bar height is added to the raw height. For example, a raw size of
                // 1080x2160 with a 126 px bar gives width 1080 and height 2286.
                val width: Int = ScreenUtils.getRawScreenSize(activity)[0]
                val height: Int = ScreenUtils.getRawScreenSize(activity)[1] + ScreenUtils.getHeightOfNavigationBar(activity)
                // A zero reading is skipped, so the previously set screen size stays in effect.
                if (width > 0 && height > 0) {
                    autoSizeConfig.setScreenWidth(width)
                    autoSizeConfig.setScreenHeight(height)
                }
            }

            override fun onAdaptAfter(target: Any?, activity: Activity?) {

            }
        })
        initLifecycle()


        //下载
        val okHttpClient = OkHttpClient.Builder().build()
        // A concurrent limit of 1 means only one download transfers at a time; later requests wait
        // in the queue.
        val fetchConfiguration = FetchConfiguration.Builder(this)
                .setDownloadConcurrentLimit(1)
                .enableLogging(true)
                .setHttpDownloader(OkHttpDownloader(okHttpClient))
                .build()
        this.fetch = Fetch.getInstance(fetchConfiguration)

        // Only added, started, progress, completed and error events reach fetchListener; every
        // other callback does nothing.
        this.fetch?.addListener(object : FetchListener {
            override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
                // 请求已进入下载队列。
            }

            override fun onWaitingNetwork(download: Download) {
                // 请求正在等待网络。
            }

            override fun onAdded(download: Download) {
                // 请求已添加到Fetch数据库。
                fetchListener?.onAdded(download)
            }

            override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
                // totalBlocks是此下载所拥有的总块数。
                fetchListener?.onStarted(download, downloadBlocks, totalBlocks)
            }

            override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
                // 每当下载的某个块更新其状态时调用。
            }

            override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
                // 更新请求的进度。
                fetchListener?.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond)
            }

            override fun onPaused(download: Download) {
            }

            override fun onResumed(download: Download) {

            }

            override fun onCompleted(download: Download) {
                // 要下载的所有数据都已下载。
                val fileNameFromURL = FileUtils.getRealUrl(download.url)
                if (fileNameFromURL.lowercase(Locale.ROOT).endsWith(".zip")) {
                    unzip(download) //zip包
                } else {
                    moveVideo(download)  //视频
                }
                // This is forwarded at once, before the coroutine started by unzip or moveVideo
                // finishes. The receiver therefore gets onCompleted first and the unzip, moveVideo
                // or onError call later.
                fetchListener?.onCompleted(download)

            }

            override fun onCancelled(download: Download) {
                // 请求已被取消。
            }

            override fun onRemoved(download: Download) {
                // Removed 是请求被删除后返回的状态。
            }

            override fun onDeleted(download: Download) {
                // Deleted是删除请求以及与其文件关联的文件后返回的状态。
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                // Error表示请求下载失败且错误字段已设置。
                // 该错误指示下载失败的原因。
                val errorMsg = throwable?.message ?: "下载失败,请稍后重试(03)"
                fetchListener?.onError(download, errorMsg)
            }
        })

    }

    private fun initLifecycle() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

                // A new id per resume marks one visit to this activity in the saved events.
                uuid = UUID.randomUUID().toString()
                AppLogger.d("TopeApplication", "onActivityResumed:" + activity.javaClass.name)
                TopeAnalysis.saveEvent("10001", activity.javaClass.name, uuid, ConfigManager.getInstance().childrenId)

            }

            override fun onActivityPaused(activity: Activity) {
                AppLogger.d("TopeApplication", "onActivityPaused:" + activity.javaClass.name)
                TopeAnalysis.saveEvent("10002", activity.javaClass.name, uuid, ConfigManager.getInstance().childrenId)

                val currentTimeMillis = System.currentTimeMillis()

                // Throttles uploads to at most one per 60 s. For example, after an upload at 10 s,
                // a pause at 50 s sends nothing and a pause at 75 s uploads again.
                if (currentTimeMillis - lastEventTime.get() >= 60000L) {
                    lastEventTime.set(System.currentTimeMillis())
                    sendAnalysis(ConfigManager.getInstance().childrenId)
                }
            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }


        })
    }

    @Synchronized
    fun sendAnalysis(childrenId: String?) {
        // Stops here when there are no stored events, whether the result is null or empty.
        val allEvent = TopeAnalysisManager.getInstance(AppContextHolder.getContext()).getAllEvent(childrenId)
                ?: return
        if (allEvent.isEmpty()) {
            return
        }

        Repository.getInstance().reportAnalysisModes(allEvent).enqueue(object : ApiCallback<DataList<String>>() {
            override fun onFailure(msg: String) {
            }

            override fun onSuccess(data: DataList<String>) {
                try {
                    AppLogger.d("sendAnalysis onSuccess", data.data.toString())
                    // Deletion is keyed by the ids in the response, so any event the server does
                    // not list stays stored. Any exception here is swallowed.
                    TopeAnalysisManager.getInstance(AppContextHolder.getContext()).deleteEventByUUID(data.data)
                } catch (e: Exception) {
                }
            }
        })
    }

    private fun initScheme() {
        TopeScheme.init(getString(R.string.scheme)) { context, scheme, params, _ ->
            AppLogger.i("initScheme", scheme)
            // An empty scheme opens nothing at all, not even the home screen.
            if (TextUtils.isEmpty(scheme)) {
                return@init
            }
            when (scheme) {
                "compilation" -> {
                    // Needs a numeric id. For example, "id=42" opens compilation 42, while a
                    // missing id or "id=abc" falls back to HomeActivity.
                    params["id"]?.toIntOrNull()?.let {
                        CompilationDetailsActivity.launch(context, it, true);
                    } ?: HomeActivity.launch(context, true);
                }
                "pilot" -> {
                    ExtractActivity.launch(
                            context,
                            clearTask = true
                    )
                }
                "magical" -> {
                    CollegeHomeActivity.launch(context, true);
                }
                "levelDetail" -> {
                    params["id"]?.let {
                        // Here the id is passed through as a string, so any value that is present
                        // is used without checking it.
                        CollegeLevelDetailsActivity.launch(context, it, true)
                    } ?: HomeActivity.launch(context, true)
                }

                "knowledge" -> {
                    params["id"]?.let {
                        KnowledgeTribeActivity.launch(context, it, true);
                    } ?: HomeActivity.launch(context, true)
                }
                else -> {
                    // Any scheme not listed above opens the home screen.
                    HomeActivity.launch(context, true)
                }
            }

        }

    }

    private fun initVideoConfig() {
        // Logging is enabled, and playback uses the library's Android MediaPlayer factory.
        val builder = VideoConfig.newBuilder()
            .setLogEnabled(true)
            .setPlayerFactory(BoFactory.create())
            .build()
        // Installed once on the global manager, so every video view created later uses this
        // config.
        VideoConfigHolder.setConfig(builder)
    }

    companion object {
        lateinit var instance: App
        /**
         * Depends on AppContextHolder being initialised, which onCreate does first. Files under
         * the cache directory may be cleared by the system.
         */
        val rootDir: String
            get() = AppContextHolder.getContext().cacheDir.absolutePath

        /**书籍图片 */
        fun getBookImageFileNamePath(fileName: String) = File(bookPath.absolutePath + "/" + fileName)

        /**
         * Checked on every access, so the folder is recreated if something deleted it. The result
         * of mkdirs is not checked.
         */
        val bookPath: File
            get() {
                val filePath = File(rootDir, "image")
                if (!filePath.exists()) {
                    filePath.mkdirs()
                }
                return filePath
            }


        /** 音频缓存文件*/
        val audioPath: File
            get() {
                val filePath = File(rootDir, "audio")
                if (!filePath.exists()) {
                    filePath.mkdirs()
                }
                return filePath
            }
        /** APK缓存文件*/
        @JvmStatic
        val apkPath: File
            get() {
                val filePath = File(rootDir, "app")
                if (!filePath.exists()) {
                    filePath.mkdirs()
                }
                return filePath
            }


        /**
         * Runs when the App class is loaded, before any SmartRefreshLayout is created, so every
         * refresh layout gets these defaults.
         */
        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                layout.setPrimaryColorsId(R.color.mb, android.R.color.white)
                MaterialHeader(context)
            }
            //设置全局的Footer构建器
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->

                ClassicsFooter(context).setDrawableSize(20f) //指定为经典Footer
            }
            // Global text the classic footer shows when there is no more data to load.
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "已经到最后了"
        }
    }

    private fun delPPTCache() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Resolves to cacheDir/file/; the whole folder and its contents are removed.
                val filePath = cacheDir.absolutePath + "/" + "file/"
                FileUtils.deleteDir(File(filePath))
            }
        }
    }

    /**
     * Clears the identifier folder and recreates it, then places the downloaded file inside under
     * its own name. The receiver is notified on the main thread, and the file work runs on IO.
     */
    private fun moveVideo(download: Download) {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                val fileNameFromURL = DataManager.getBooksRoot() + download.identifier
                val bookFile = File(fileNameFromURL)
                FileUtils.delete(bookFile)
                FileUtils.createDir(bookFile)
                val toFile = File(bookFile, download.file.substringAfterLast("/"))
                val fileNameFromFile = File(download.file)
                // renameTo can fail, for example across file systems. The fallback copies with
                // overwrite, and any exception from it counts as false.
                val moved = fileNameFromFile.renameTo(toFile) || //移动文件
                        runCatching { fileNameFromFile.copyTo(toFile, true); true }.getOrDefault(false)
                if (!moved) {
                    withContext(Dispatchers.Main) {
                        fetchListener?.onError(download, "下载失败,请稍后重试(02)")
                    }
                    // On failure the downloaded file is left where Fetch wrote it.
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    // The receiver is told before the source is deleted, so after a copy both
                    // files exist briefly.
                    fetchListener?.moveVideo(download)
                }
                // After a rename the source path no longer exists; after a copy this removes the
                // original.
                FileUtils.delete(File(download.file))
            }
        }
    }

    /**
     * Extracts the archive on IO into a freshly emptied identifier folder. It then reports success
     * or the "(02)" error on the main thread and deletes the archive in both cases.
     */
    private fun unzip(download: Download) {
        CoroutineScope(Dispatchers.Main).launch {
            val result = async(Dispatchers.IO) {
                //删除文件
                val fileNameFromURL = DataManager.getBooksRoot() + download.identifier
                val bookFile = File(fileNameFromURL)
                FileUtils.delete(bookFile) //删除文件夹
                FileUtils.createDir(bookFile) //创建文件夹
                try {
                    val isSuccess = ZipUtils.unzipFile(download.file, bookFile.toString()) // 解压到文件
                    // Counts as success only when the unzip result is non-empty; an empty result
                    // or a thrown exception both count as failure.
                    isSuccess.isNotEmpty()
                } catch (e: Exception) {
                    false
                }
            }.await()
            if (result) {
                fetchListener?.unzip(download)
            } else {
                fetchListener?.onError(download, "下载失败,请稍后重试(02)")

            }
            // Runs on the main thread after the await, whether or not extraction succeeded.
            FileUtils.delete(File(download.file))
        }
    }

}
