/*
 * Keeps a bookshelf list and a reading-history list for the screen and tracks per-book downloads
 * through the shared Fetch instance. Both lists are rebuilt from repository calls with a divider
 * entry after each row of books, and changes are published through LiveData. After the shelf list
 * loads, getDownloadStatus matches Fetch records and the numeric folders under the books root
 * against the shelf items by book id, then deletes any record or folder left unmatched. Download
 * progress comes in through the listener registered in init, which finds items whose id equals the
 * request identifier and publishes their index.
 */
package com.bramebex.readers.ui.bookshelf

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.base.App
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.bookshelf.bean.ManagerType
import com.bramebex.readers.ui.bookshelf.bean.ShelfType
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.utils.AppFetchListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DeviceUtils
import unnamed.FileUtils
import unnamed.Repository
import unnamed.UrlSigner

class BookShelfViewModel(application: Application) : AddShelfViewModel(application) {
    val managerTypeMutableLiveData = MutableLiveData<ManagerType>()
    val shelfListMutableLiveData = MutableLiveData<List<YdgBookBriefVo>>()
    val historyListMutableLiveData = MutableLiveData<List<YdgBookBriefVo>>()
    val downloadMutableLiveData = MutableLiveData<Boolean>()
    val playMutableLiveData = MutableLiveData<ArrayList<YdgBookBriefVo>>()
    val itemMutableLiveData = MutableLiveData<Int>()
    private val bookRepository: Repository = Repository.getInstance()
    /**
     * Selection mode shared by the mode setters, managerConfirm and getDialogTitle; it starts
     * closed, where confirming does nothing and the title is empty.
     */
    var managerType = ManagerType.close
    val list: MutableList<YdgBookBriefVo>
    val hislist: MutableList<YdgBookBriefVo>
    val dir: File = application.cacheDir
    val TAG = "BookShelfViewModel"
    lateinit var fetch: Fetch

    /**
     * Inserts a DIVIDER after every getSpanCount() books and after the last one. With span 5 and 7
     * books, dividers follow book 5 and book 7, giving 9 entries; with 10 books they follow 5 and
     * 10, never two in a row.
     */
    private fun addList(localList: MutableList<YdgBookBriefVo>, sList: List<YdgBookBriefVo>, hasHeader: Boolean = true) {
        var index = 0
        sList.forEach {
            localList.add(it)
            if ((++index) % getSpanCount() == 0 || index - 1 == sList.lastIndex) {
                val refreshVo = YdgBookBriefVo()
                refreshVo.shelfType = ShelfType.DIVIDER
                localList.add(refreshVo)
            }
        }
    }

    /**
     * Enqueue success and failure are only logged; progress and errors reach the UI through
     * fetchListener.
     */
    private fun enqueueDownload(request: Request) {
        AppLogger.log(TAG, "开始下载:" + request.url)
        fetch.enqueue(request,
            { updatedRequest: Request? ->
                AppLogger.log(TAG, "updatedRequest:" + updatedRequest?.url)
            }
        ) { error: Error? ->
            AppLogger.log(TAG, "error:" + error)
        }
    }

    /**
     * The file path is cacheDir/downloads/ plus id, suffix and URL extension. The identifier is
     * set to the book id because getDownloadStatus, the listener callbacks and removal all find a
     * book's downloads by identifier.
     */
    private fun getDownloadRequest(item: YdgBookBriefVo): Request {
        val file = dir.toString() + "/downloads/" + item.id + item.suffix + getEnd(item.url)
        val request = Request(UrlSigner.sign(item.url), file)
        request.setIdentifier(item.id.toLong())
        AppLogger.log(TAG, "identifier:" + request.identifier + " id:" + item.id + " download:" + request.id)
        return request
    }

    /**
     * Fetch returns its records in a callback, the folder scan runs on IO, and the item updates
     * run on Main. The cleanup at the end runs only after the main-thread pass, so it deletes just
     * the entries that pass did not remove.
     */
    internal fun getDownloadStatus() {
        isInMainThread("1")
        fetch.getDownloads { result ->
            CoroutineScope(Dispatchers.IO).launch {
                val f2dmap = LinkedHashMap<Long, Download>()
                result.forEach {
                    AppLogger.log(TAG, "所有下载记录:" + it.url)
                    f2dmap[it.identifier] = it
                }
                val bookmap = LinkedHashMap<Int, String>()
                val books = File(DataManager.getBooksRoot()).listFiles()
                books?.forEach {
                    AppLogger.log(TAG, "所有解压的书:" + it.name)
                    try {
                        // Folders whose names are not integers throw here and are skipped, so only
                        // numeric book folders are considered.
                        bookmap[it.name.toInt()] = it.name
                    } catch (e: Exception) {
                    }
                }
                withContext(Dispatchers.Main) {
                    isInMainThread("2")
                    for (i in 0 until list.size) {
                        val item = list[i]
                        val local = bookmap[item.id]
                        val download = f2dmap[item.id.toLong()]
                        if (download != null) {
                            item.status = download.status
                            item.progress = download.progress
                            item.unZip = false
                            f2dmap.remove(item.id.toLong())
                            if (local != null) {
                                // A folder counts as unpacked only if the download also completed.
                                // A file name that differs between the recorded download URL and
                                // the current item URL sets hasUpdate.
                                item.unZip = item.status == Status.COMPLETED
                                bookmap.remove(item.id)
                                AppLogger.log(TAG, "download url:" + FileUtils.getFileName(download.url) + " item:" + item.url)
                                if (FileUtils.getFileName(download.url) != FileUtils.getFileName(item.url)) {
                                    item.hasUpdate = true
                                }
                            }
                            // LiveData.setValue must run on the main thread, where this loop runs,
                            // so each item update is published directly.
                            isInMainThread("3")
                            itemMutableLiveData.value = i
                        }
                    }
                }
                // Folders are removed from bookmap only when a matching download exists, so an
                // unpacked folder whose book has no Fetch record is deleted here as well.
                bookmap.keys.forEach {
                    AppLogger.log(TAG, "删除本地不存在的:$it")
                    deleteBookFile(it.toLong())
                }
                // Records whose identifier matched no shelf item are removed from Fetch.
                f2dmap.values.forEach {
                    AppLogger.log(TAG, "删除不存在的:" + it.url)
                    fetch.delete(it.id)
                }
            }
        }
    }

    /**
     * Each callback scans the whole list, since one book may appear at a single index and dividers
     * sit between books.
     */
    private val fetchListener: AppFetchListener = object : AppFetchListener {
        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            AppLogger.log(TAG, "onStarted")
            PopTip.show(download.tag + " 开始下载")
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.status = download.status
                    item.progress = 0
                    item.unZip = false
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun moveVideo(download: Download) {
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.progress = 100
                    item.unZip = true
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun unzip(download: Download) {
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.progress = 100
                    item.unZip = true
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            AppLogger.log(TAG, "onProgress:" + download.url)
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.status = download.status
                    item.progress = download.progress
                    item.unZip = false
                    AppLogger.log(TAG, "onProgress:" + download.progress)
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun onAdded(download: Download) {
            AppLogger.log(TAG, "onAdded")
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.status = download.status
                    item.progress = 0
                    item.unZip = false
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun onCompleted(download: Download) {
            //下载完成事件
            AppLogger.log(TAG, "onCompleted:" + download.url)
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.status = download.status
                    // Completion is shown as 99 with unZip false. Only moveVideo or unzip move an
                    // item to 100 and unpacked.
                    item.progress = 99
                    item.unZip = false
                    itemMutableLiveData.value = i
                }
            }
        }

        override fun onError(download: Download, error: String) {
            //下载出错,移除掉当前任务，并弹出错误提示
            AppLogger.log(TAG, "onError")
            list.forEachIndexed { i, item ->
                if (item.id.toLong() == download.identifier) {
                    item.progress = 0
                    item.unZip = false
                    item.status = Status.FAILED
                    // The failed record is deleted so a later download of the same book starts
                    // from a fresh request.
                    fetch.delete(download.id)
                    itemMutableLiveData.value = i
                }
            }
            // The toast is shown even when no shelf item matches the download.
            PopTip.show(download.tag+" "+error)
        }
    }

    /**
     * fetchListener is declared above this block, so Kotlin has already initialized it when it is
     * registered here. The !! throws if App has no Fetch instance.
     */
    init {
        list = ArrayList()
        hislist = ArrayList()
        fetch = App.instance.fetch!!
        App.instance.fetchListener = fetchListener
    }

    /**
     * Returns the text from the last dot on, for example ".zip" for ".../book.zip". A URL with no
     * dot gives -1 and substring throws.
     */
    private fun getEnd(url: String): String {
        return url.substring(url.lastIndexOf("."))
    }

    fun getHistoryList(pageSize: Int, hasHeader: Boolean = true) {
        bookRepository.getYdgBookBriefs(pageSize)
            .enqueue(object : ApiCallback<DataList<YdgBookBriefVo>>() {
                override fun onFailure(error: String?) {
                    // On failure the current history list is republished unchanged so observers
                    // still get a value.
                    historyListMutableLiveData.value = hislist
                    PopTip.show(error)
                }

                override fun onSuccess(data: DataList<YdgBookBriefVo>?) {
                    if (data != null && data.data != null) {
                        hislist.clear()
                        addList(hislist, data.data!!, hasHeader)
                        val refreshVo = YdgBookBriefVo()
                        refreshVo.shelfType = ShelfType.FOOTER
                        // A FOOTER entry always ends the rebuilt history list.
                        hislist.add(refreshVo)
                        historyListMutableLiveData.value = hislist
                    }
                }
            })
    }

    /**
     * On success the list is rebuilt with dividers, cached through DataManager and published, then
     * download state is refreshed. On failure the cached copy is loaded instead.
     */
    fun getShelfList() {
        bookRepository.getYdgBookList()
            .enqueue(object : ApiCallback<DataList<YdgBookBriefVo>>() {
                override fun onFailure(error: String?) {
                    CoroutineScope(Dispatchers.Main).launch {
                        val listLocal = async(Dispatchers.IO) {
                            DataManager.getInstance().getShelfList()
                        }
                        val listLocalResult = listLocal.await()
                        if (listLocalResult == null) {
                            shelfListMutableLiveData.value = list
                        } else {
                            list.clear()
                            //如果是网络异常，尝试加载本地数据库volist
                            addList(list, listLocalResult.filter { it.shelfType != ShelfType.DIVIDER }, false)
                            shelfListMutableLiveData.value = list
                            getDownloadStatus()
                        }
                    }
                    // This toast appears right away, before the cached list finishes loading,
                    // because launch does not wait.
                    PopTip.show(error)
                }

                override fun onSuccess(data: DataList<YdgBookBriefVo>?) {
                    if (data != null && data.data != null) {
                        list.clear()
                        addList(list, data.data!!, false)
                        DataManager.getInstance().setShelfList(list)
                        shelfListMutableLiveData.value = list
                        getDownloadStatus()
                    }
                }
            })
    }

    /**
     * Books per row, used as the divider interval in addList.
     */
    fun getSpanCount(): Int {
        if (DeviceUtils.isTablet()) {
            return 4
        }
        return 5
    }

    fun managerCancel() {
        downloadMutableLiveData.value = false
    }

    fun managerConfirm(selects: ArrayList<YdgBookBriefVo>) {
        selects.forEach { item ->
            AppLogger.log(TAG, "selects:" + item.id)
        }
        // Acts on the selection according to the mode set by clearShelf, download() or play().
        when (managerType) {
            ManagerType.remove -> {
                val shelfIds = mutableListOf<Int>()
                selects.forEach {
                    shelfIds.add(it.id)
                    deleteBookFile(it.id.toLong())
                    // Every Fetch record with this identifier is deleted as well as the unpacked
                    // files, so nothing of the book stays on disk.
                    fetch.getDownloadsByRequestIdentifier(it.id.toLong()) { deletes ->
                        deletes.forEach { delete ->
                            fetch.delete(delete.id)
                        }
                    }
                }
                deleteBookShelfRequest(shelfIds)
            }
            ManagerType.download -> {
                // More than five books are refused. Publishing false reports the batch as not
                // started, and none of the selection is downloaded.
                if (selects.size > 5) {
                    PopTip.show("最多选择5本书籍")
                    downloadMutableLiveData.value = false
                    return
                }
                selects.forEach {
                    download(it)
                }
                downloadMutableLiveData.value = true
            }
            ManagerType.play -> {
                playMutableLiveData.value = selects
            }
            else -> {
            }
        }
    }

    fun cancel() {
        managerType = ManagerType.close
        managerTypeMutableLiveData.value = managerType
    }

    fun clearShelf() {
        managerType = ManagerType.remove
        managerTypeMutableLiveData.value = managerType
    }

    fun download() {
        managerType = ManagerType.download
        managerTypeMutableLiveData.value = managerType
    }

    fun play() {
        managerType = ManagerType.play
        managerTypeMutableLiveData.value = managerType
    }

    /**
     * Confirmation text for the current mode; closed and any other mode give an empty string.
     */
    fun getDialogTitle(): String {
        return when (managerType) {
            ManagerType.remove -> {
                "确定移出选中内容吗？"
            }
            ManagerType.download -> {
                "确定下载选中内容吗？"
            }
            ManagerType.play -> {
                "确定播放选中内容吗？"
            }
            else -> ""
        }
    }

    /**
     * An empty URL fails at once with a toast. Otherwise any earlier record with the same
     * identifier is deleted before the new request is enqueued, leaving one active record per
     * book. The item's unpacked and update flags are reset so the UI shows a fresh download.
     */
    private fun download(item: YdgBookBriefVo) {
        AppLogger.log(TAG, "download:" + item.url)
        if (item.url.isNullOrEmpty()) {
            PopTip.show(item.bookName + " 下载失败,请稍后重试(01)")
            return
        }
        val request = getDownloadRequest(item)
        // The tag carries the book name, which the start and error toasts in fetchListener read
        // back from download.tag.
        request.tag = item.bookName
        fetch.getDownloadsByRequestIdentifier(request.identifier) {
            it.forEach {
                AppLogger.log(TAG, "删除历史任务:" + item.url)
                fetch.delete(it.id)
            }
            item.unZip = false
            item.hasUpdate = false
            enqueueDownload(request)
        }
    }

    /**
     * Only logs which thread the step with the given key runs on. A thread with no Looper gets
     * null and is logged as non-main.
     */
    internal fun isInMainThread(key: String) {
        val currentThread = Looper.myLooper()
        if (currentThread == Looper.getMainLooper()) {
            AppLogger.log(TAG, "$key :UI主线程")
        } else {
            AppLogger.log(TAG, "$key :非UI主线程")
        }
    }
}
