/*
 * Fetches book content and submits video answers through the shared Repository, publishing each
 * outcome into its own LiveData. On success the response's data is posted. On failure null is
 * posted and the error text is shown as a PopTip. VideoReadActivity observes both streams and only
 * acts on non-null values.
 */
package com.bramebex.readers.ui.question

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.pilot.entity.CommitAnswerEntity
import com.bramebex.readers.pilot.entity.PilotReadBookEntity
import unnamed.Repository

class VideoReadViewModel(application: Application) : AndroidViewModel(application) {

    private val bookRepository: Repository = Repository.getInstance()

    /**
     * Holds null after a failed request, or when the response has no data.
     */
    var bookContentLiveData = MutableLiveData<PilotReadBookEntity?>()

    fun bookContent(pictureBookId: Int) {
        // The numeric id is sent to the repository as a string.
        bookRepository.getPilotReadBook(pictureBookId.toString() + "")
            .enqueue(object : ApiCallback<Data<PilotReadBookEntity>>() {
                override fun onSuccess(bookContentBeanData: Data<PilotReadBookEntity>) {
                    bookContentLiveData.value = bookContentBeanData.data
                }

                override fun onFailure(s: String) {
                    bookContentLiveData.value = null
                    PopTip.show(s)
                }
            })
    }

    /**
     * When the activity sees a non-null value, it returns the work URL and id to its caller.
     */
    var worksCommitLiveData = MutableLiveData<CommitAnswerEntity?>()

    fun commitWorkVideo(workUrl: String, workTime: Int, questionId: String) {
        bookRepository.commitWorksAnswer(workUrl, workTime,questionId)
            .enqueue(object : ApiCallback<Data<CommitAnswerEntity>>() {
                override fun onSuccess(data: Data<CommitAnswerEntity>) {
                    worksCommitLiveData.value = data.data
                }

                override fun onFailure(s: String) {
                    worksCommitLiveData.value = null
                    PopTip.show(s)
                }
            })
    }

}
