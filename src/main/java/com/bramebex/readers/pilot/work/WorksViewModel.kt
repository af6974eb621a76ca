/*
 * Fetches works pages, work details and share info through the repository, and publishes each
 * result to its own LiveData for observers. Recorded answers go through two steps: upLoadVideo
 * sends the file to FileUploader, and on success passes the returned URL to commitWorkVideo.
 * uploadSuccessLiveData therefore turns true only after both steps succeed, and false if either
 * one fails.
 */
package com.bramebex.readers.pilot.work

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.pilot.entity.CommitAnswerEntity
import com.bramebex.readers.pilot.entity.WorksDetailEntity
import com.bramebex.readers.pilot.entity.WorksEntity
import com.bramebex.readers.pilot.entity.WorksShareEntity
import unnamed.FileUploader
import unnamed.FileUtils
import unnamed.Repository
import unnamed.ToastUtil

class WorksViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set once in init; every call goes through ?., so while this is null the requests are skipped
     * and no LiveData changes.
     */
    private var bookRepository: Repository? = null

    /**
     * Receives null when the request fails or the response carries no data, so observers must
     * handle null.
     */
    var worksLiveData = MutableLiveData<WorksEntity>()

    var uploadSuccessLiveData = MutableLiveData<Boolean>()

    var worksDetailLiveData = MutableLiveData<WorksDetailEntity?>()

    var shareLiveData = MutableLiveData<WorksShareEntity?>()

    init {
        bookRepository = Repository.getInstance()
    }

    /**
     * pageNum is forwarded unchanged; each call overwrites the previous page in worksLiveData
     * rather than appending.
     */
    fun worksListData(pageNum: Int) {
        bookRepository?.getWorksPage(pageNum)
            ?.enqueue(object : ApiCallback<Data<WorksEntity?>?>() {
                override fun onFailure(s: String?) {
                    worksLiveData.value = null
                    PopTip.show(s)
                }

                override fun onSuccess(data: Data<WorksEntity?>?) {
                    worksLiveData.value = data?.data
                }
            })
    }

    fun worksDetailData(workId: Int) {
        bookRepository?.getWorksDetail(workId)
            ?.enqueue(object : ApiCallback<Data<WorksDetailEntity?>?>() {
                override fun onFailure(s: String?) {
                    worksDetailLiveData.value = null
                    PopTip.show(s)
                }

                override fun onSuccess(data: Data<WorksDetailEntity?>?) {
                    worksDetailLiveData.value = data?.data
                }
            })
    }

    /**
     * Rejects only an empty Uri string, showing a toast without touching uploadSuccessLiveData;
     * any other Uri is resolved to a file whose absolute path is uploaded.
     */
    fun upLoadVideo(questionId: String, cameraVideoUri: Uri, context: Context) {
        if (TextUtils.isEmpty(cameraVideoUri.toString())) {
            ToastUtil.show("获取视频错误，请重新录制")
            return
        }
        val fileByUri = FileUtils.getFileByUri(context, cameraVideoUri.toString())
        FileUploader.getInstance().uploadFile(fileByUri.getAbsolutePath(), object : FileUploader.UploadCallback {
            override fun onError(error: String?) {
                ToastUtil.show("上传失败，请稍后重试")
                uploadSuccessLiveData.setValue(false)
            }

            override fun onResult(url: String?) {
                // A null URL becomes an empty string and is still committed, with a fixed 10 as
                // workTime.
                commitWorkVideo(url ?: "", 10, questionId)
            }
        })
    }


    /**
     * Also callable directly with an existing URL, which skips the upload step; success ignores
     * the returned entity.
     */
    fun commitWorkVideo(workUrl: String, workTime: Int, questionId: String) {
        bookRepository?.commitWorksAnswer(workUrl, workTime, questionId)?.enqueue(object :
            ApiCallback<Data<CommitAnswerEntity?>?>() {
            override fun onFailure(s: String) {
                PopTip.show(s)
                uploadSuccessLiveData.setValue(false)
            }

            override fun onSuccess(data: Data<CommitAnswerEntity?>?) {
                uploadSuccessLiveData.setValue(true)
            }
        })
    }

    /**
     * Unlike worksDetailData, the work id is a String; failure clears shareLiveData to null before
     * showing the message.
     */
    fun shareData(workId: String) {
        bookRepository?.getWorksShare(workId)?.enqueue(object :
            ApiCallback<Data<WorksShareEntity?>?>() {
            override fun onFailure(s: String?) {
                shareLiveData.value = null
                PopTip.show(s)
            }

            override fun onSuccess(data: Data<WorksShareEntity?>?) {
                shareLiveData.value = data?.data
            }
        })
    }
}
