/*
 * Fetches college level details, settles challenges, checks for app updates and reports reading
 * records through the shared Repository instance. Each call is asynchronous: enqueue returns at
 * once, and the ApiCallback later writes the result into the matching LiveData, which screens
 * observe. Failures store null and show the error text in a PopTip, so a null value can mean the
 * last request failed. Values are written with setValue, which LiveData only allows on the main
 * thread.
 */
package com.bramebex.readers.college.details

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.college.bean.LevelDetailsEntity
import com.bramebex.readers.entity.BookBrowseBean
import com.bramebex.readers.entity.ChallengeEndBean
import com.bramebex.readers.entity.UpdateBean

import unnamed.Repository

class CollegeLevelDetailsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Filled by collegeLevelDetailsData; it becomes null after a failed request, so observers need
     * to treat null as a failure, not as empty data.
     */
    var levelDataLiveData: MutableLiveData<LevelDetailsEntity> = MutableLiveData()
    var challengeEndBeanMutableLiveData: MutableLiveData<ChallengeEndBean> = MutableLiveData()
    val updateLiveData = MutableLiveData<UpdateBean>()
    var upFileLiveData: MutableLiveData<String> = MutableLiveData()

    private val bookRepository: Repository =
        Repository.getInstance()

    /**
     * Sends the read record without waiting for a reply; when the caller gives no readTime, -1 is
     * forwarded unchanged to reportReadRecord.
     */
    fun bookBrowseOnDestroy(
        bookId: Int, bookName: String, bookType: Int,
        quitPoint: String, readCompleteType: Int, readTime: Int = -1
    ) {
        bookRepository.reportReadRecord(
            bookId,
            bookName,
            bookType,
            quitPoint,
            readCompleteType,
            readTime
        ).enqueue(object : ApiCallback<Data<BookBrowseBean>>() {
            // The reporting result is ignored.
            override fun onFailure(msg: String) {
            }

            override fun onSuccess(data: Data<BookBrowseBean>?) {
            }

        })
    }

    fun challengeSettle(linkSettle: LinkSettle?) {
        bookRepository.finishChallenge(linkSettle).enqueue(object : ApiCallback<Data<ChallengeEndBean>>() {
            override fun onFailure(s: String) {
                // Setting null still notifies observers, so a screen waiting on the settlement
                // learns that the request ended.
                challengeEndBeanMutableLiveData.value = null
                PopTip.show(s)
            }

            override fun onSuccess(levelDetailsEntityData: Data<ChallengeEndBean>) {
                challengeEndBeanMutableLiveData.value = levelDetailsEntityData.data
            }
        })
    }

    fun collegeLevelDetailsData(levelId: String?) {
        bookRepository.getLevelDetails(levelId).enqueue(object : ApiCallback<Data<LevelDetailsEntity>>() {
            override fun onFailure(s: String) {
                levelDataLiveData.value = null
                PopTip.show(s)
            }

            override fun onSuccess(levelDetailsEntityData: Data<LevelDetailsEntity>) {
                levelDataLiveData.value = levelDetailsEntityData.data
            }
        })
    }

    fun updateInfo() {
        bookRepository.checkUpdate().enqueue(object : ApiCallback<Data<UpdateBean>>() {
            override fun onFailure(msg: String?) {
                updateLiveData.value = null
                // A null failure message is shown as an empty tip rather than skipped.
                PopTip.show(msg ?: "")
            }

            override fun onSuccess(data: Data<UpdateBean>?) {
                // The safe call yields null both when the response and its inner data are missing,
                // so observers see the same null as on failure.
                updateLiveData.value = data?.data
            }
        })
    }
}
