/*
 * Loads the picture-book content for a reading screen and publishes it through `bookContent`, plus
 * the level content for pilot reading through `pilotContentLiveData`. `bookContent(id)` first
 * reads a local copy through `DataManager` on the IO dispatcher. Only when that gives null does it
 * call the repository over the network. `isLocal` tells observers which path produced the value.
 * `completeGuide` sends a config request and discards the response.
 */
package com.bramebex.readers.ui.books.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.pilot.entity.PilotReadBookEntity
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.Repository

class ReadViewModel(application: Application) : AddShelfViewModel(application) {
    private val TAG = "ReadViewModel"
    private val bookRepository: Repository = Repository.getInstance()
    /**
     * Observers can receive null here, either after a network failure or when a successful
     * response carries no `data`.
     */
    var bookContent: MutableLiveData<YdgBookVo> = MutableLiveData()
    var pilotContentLiveData: MutableLiveData<PilotReadBookEntity> = MutableLiveData()

    /**
     * Logs `name` with a tag saying whether the current thread's looper is the main looper.
     */
    private fun isInMainThread(name: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppLogger.log(TAG, name + " :UI主线程")
        } else {
            AppLogger.log(TAG, name + " :非UI主线程")
        }
    }

    fun bookContent(pictureBookId: Int) {
        // Runs on Main so the LiveData assignments after `await` happen on the main thread, while
        // `async(Dispatchers.IO)` keeps the local load off it; `await` suspends without blocking.
        viewModelScope.launch(Dispatchers.Main) {
            val deferred = async(Dispatchers.IO) {
                DataManager.loadBook(pictureBookId)
            }
            val ydgBook = deferred.await()
            // Null from `DataManager.loadBook` means there is no local copy, so the book is
            // requested from the server instead.
            if (ydgBook == null) {
                AppLogger.log(TAG, "请求绘本数据")
                // Appending "" leaves the string unchanged, so id 42 is sent as "42".
                bookRepository.getYdgBook(pictureBookId.toString() + "")
                    .enqueue(object : ApiCallback<Data<YdgBookVo>>() {
                        override fun onFailure(s: String) {
                            bookContent.value = null
                        }

                        override fun onSuccess(bookContentBeanData: Data<YdgBookVo>) {
                            val data = bookContentBeanData.data
                            // The safe call skips the flag when `data` is null, and observers then
                            // get null just as on failure.
                            data?.isLocal = false
                            bookContent.value = data
                        }
                    })
            } else {
                AppLogger.log(TAG, "使用本地数据")
                ydgBook.isLocal = true
                // Only the local path forces `bookshelfType` to 1; network results keep whatever
                // value the response carried.
                ydgBook.bookshelfType = 1
                bookContent.value = ydgBook
            }
        }
    }

    fun completeGuide() {
        // Both callbacks are empty, so the outcome of this request never reaches the UI.
        bookRepository.getAppConfig().enqueue(object : ApiCallback<Data<Any>>() {
            override fun onFailure(s: String) {
            }

            override fun onSuccess(bookContentBeanData: Data<Any>) {
            }
        })
    }

    fun pilotLevelContent(
        levelId: Int
    ) {
        bookRepository.getPilotReadBook(levelId.toString())
            .enqueue(object : ApiCallback<Data<PilotReadBookEntity>>() {
                override fun onFailure(s: String) {
                    // On failure observers get null, and the error text `s` is shown to the user
                    // as a pop tip.
                    pilotContentLiveData.value = null
                    PopTip.show(s)
                }

                override fun onSuccess(bookContentBeanData: Data<PilotReadBookEntity>) {
                    pilotContentLiveData.value = bookContentBeanData.data
                }
            })
    }
}
