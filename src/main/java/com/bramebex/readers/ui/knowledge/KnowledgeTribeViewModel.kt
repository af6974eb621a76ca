/*
 * Fetches one page of knowledge entries through the repository and posts it on knowledgeLiveData
 * for the activity to observe. Success posts the page's data list. Failure posts null and shows
 * the message in a PopTip, which lets the observer tell a failed request apart from an empty page.
 */
package com.bramebex.readers.ui.knowledge

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.entity.KnowledgeTribeEntity
import unnamed.Repository

class KnowledgeTribeViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = Repository.getInstance()
    val knowledgeLiveData = MutableLiveData<List<KnowledgeTribeEntity>>()
    fun knowledgeData(modelId: String, page: Int, pageSize: Int) {
        // If getInstance returns null, no request is made and no value is posted.
        repository?.getKnowledgeTribeList(modelId, page, pageSize)?.enqueue(object :
            ApiCallback<DataList<KnowledgeTribeEntity>>() {

            override fun onFailure(msg: String) {
                knowledgeLiveData.value = null
                PopTip.show(msg)
            }

            override fun onSuccess(data: DataList<KnowledgeTribeEntity>?) {
                knowledgeLiveData.value = data?.data
            }
        })
    }
}
