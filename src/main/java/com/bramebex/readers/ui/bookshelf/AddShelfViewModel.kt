/*
 * Times how long a book is read and reports that time to the server, and sends add, remove and
 * update shelf requests whose outcome is published to LiveData. bookBrowseOnResume stamps a start
 * time, and bookBrowseOnPause adds the elapsed milliseconds to a running total.
 * bookBrowseOnDestroy then reports the total in seconds, or a caller-given time. Each shelf
 * overload taking a String or an Int wraps the id in a one-element list and calls the list
 * version. On success that version posts true or false and deletes the local files and downloads
 * for every id the server lists in removeBookIdList; on failure it posts null and shows the
 * message.
 */
package com.bramebex.readers.ui.bookshelf

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.bean.BrowseHistoryEntity
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.base.App
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.BookBrowseBean
import com.bramebex.readers.ui.bookshelf.bean.BookShelfRes

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.AppLogger
import unnamed.FileUtils
import unnamed.Repository

open class AddShelfViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "AddShelfViewModel"
    val browseHistoryLiveData = MutableLiveData<Data<BrowseHistoryEntity>>()
    val browseLiveData = MutableLiveData<BookBrowseBean>()
    var bookShelf = MutableLiveData<Boolean>()
    var bookShelfRepository: Repository = Repository.getInstance()


    // readTime == -1 means the time measured between resume and pause is reported
    open fun bookBrowseOnDestroy(
        bookId: Int,
        bookName: String,
        bookType: Int,
        quitPoint: String,
        readCompleteType: Int,
        readTime: Int=-1
    ) {
        // With the default of -1 the accumulated milliseconds are integer-divided into seconds, so
        // 125,900 ms is reported as 125; any other value is reported unchanged.
        val totalTimeSeconds=if(readTime==-1){
            (_totalTime / 1000).toInt()
        }else{
            readTime
        }
        AppLogger.d(TAG, "totalTime: $totalTimeSeconds")
        bookShelfRepository
            .reportReadRecord(
                bookId,
                bookName,
                bookType,
                quitPoint,
                readCompleteType,
                totalTimeSeconds
            )
            .enqueue(object :  ApiCallback<Data<BookBrowseBean>>() {
                override fun onSuccess(data: Data<BookBrowseBean>?) {
                    // A null response posts null, which is the same value a failure posts.
                    browseLiveData.value = data?.data
                }

                override fun onFailure(msg: String) {
                    browseLiveData.value = null
                }
            })

    }

    /**
     * Zero means no reading session is open, and bookBrowseOnPause adds time only when this is
     * positive.
     */
    private var startTime: Long = 0
    /**
     * Milliseconds summed over every resume and pause pair; nothing in this class resets it.
     */
    private var _totalTime: Long = 0

    open val totalTime: Long
        get() = _totalTime

    open fun bookBrowseOnPause() {
        val currentTime = System.currentTimeMillis()
        // If resume ran at 10,000 ms and pause runs at 15,500 ms, 5,500 ms is added; a pause with
        // no resume before it adds nothing.
        if (startTime > 0) {
            val pausedTime = currentTime - startTime
            _totalTime += pausedTime
            AppLogger.d(TAG, "bookBrowseOnPause currentTime: $currentTime pausedTime: $pausedTime")
            AppLogger.d(TAG, "bookBrowseOnPause totalTime: $_totalTime")
        }
        // Clearing the stamp stops a second pause from counting the same interval again.
        startTime = 0
    }

    open fun bookBrowseOnResume() {
        startTime = System.currentTimeMillis()
        AppLogger.d(TAG, "bookBrowseOnResume: $startTime")
    }


    open fun deleteBookFile(id: Long) {

        // Deletion runs on a new IO scope that is not tied to the ViewModel, so this method
        // returns before the files are gone.
        CoroutineScope(Dispatchers.IO).launch {
            // The id is appended straight to the books root string, and no separator is added
            // here.
            val bookDir = File("${DataManager.getBooksRoot()}$id")

            FileUtils.deleteFile(bookDir)
        }
    }

    private fun deleteBookFiles(bookIds: List<String>?) {
        AppLogger.d(TAG,"del:$bookIds")
        // A null list deletes nothing, and each id is parsed with toLong, which throws for
        // non-numeric text.
        bookIds?.forEach { bookId ->
            deleteBookFile(bookId.toLong())
            // Downloads whose request identifier equals the book id are removed from Fetch; if
            // fetch is null this step is skipped.
            App.instance.fetch?.getDownloadsByRequestIdentifier(
                bookId.toLong()
            ) { downloads ->
                downloads.forEach { download ->
                    App.instance.fetch?.delete(download.id)
                }
            }
        }
    }


    fun addBookShelfRequest(bookId: String) {
        // toInt throws NumberFormatException for non-numeric ids before any request is sent.
        addBookShelfRequest(bookId.toInt())
    }


    fun deleteBookShelfRequest(bookId: String) {
        deleteBookShelfRequest(bookId.toInt())
    }


    fun postUpdateBookShelf(add: List<Int>, remove: List<Int>) {
        // The repository takes the remove list first and the add list second.
        bookShelfRepository.updateBookShelf(remove, add)
            .enqueue(object : ApiCallback<Data<BookShelfRes>>() {
                override fun onSuccess(objectData: Data<BookShelfRes>?) {
                    bookShelf.value = true
                    PopTip.show("加入书架成功")
                    deleteBookFiles(objectData?.data?.removeBookIdList)
                }

                override fun onFailure(s: String) {
                    // Null marks a failed request, apart from the true and false that mean on or
                    // off the shelf.
                    bookShelf.value = null
                    PopTip.show(s)
                }
            })
    }




    fun addBookShelfRequest(bookId: Int) {
        val list = ArrayList<Int>()
        list.add(bookId)
        addBookShelfRequest(list)
    }


    fun deleteBookShelfRequest(bookId: Int) {

        val list = ArrayList<Int>()
        list.add(bookId)
        deleteBookShelfRequest(list)
    }

    fun addBookShelfRequest(list: List<Int>?) {
        // A null list throws NullPointerException here, before any request is sent.
        bookShelfRepository.addBooksToShelf(list!!)
            .enqueue(object : ApiCallback<Data<BookShelfRes>>() {
                override fun onSuccess(objectData: Data<BookShelfRes>?) {
                    bookShelf.value = true
                    PopTip.show("加入书架成功")
                    deleteBookFiles(objectData?.data?.removeBookIdList)
                }

                override fun onFailure(s: String) {
                    bookShelf.value = null
                    PopTip.show(s)
                }
            })
    }



    fun deleteBookShelfRequest(list: List<Int>?) {

        bookShelfRepository.removeBooksFromShelf(list!!)
            .enqueue(object : ApiCallback<Data<BookShelfRes>>() {
                override fun onSuccess(objectData: Data<BookShelfRes>?) {
                    // False tells observers the book is now off the shelf.
                    bookShelf.value = false
                    PopTip.show("移除书架成功")
                    deleteBookFiles(objectData?.data?.removeBookIdList)
                }

                override fun onFailure(s: String) {
                    bookShelf.value = null
                    PopTip.show(s)
                }
            })

    }


}
