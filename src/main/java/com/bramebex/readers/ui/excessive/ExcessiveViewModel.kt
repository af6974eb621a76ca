/*
 * Holds two LiveData results for EndExcessiveActivity: the level list for a link and the outcome
 * of submitting a link settlement. Each method enqueues a Repository request and posts the
 * response data, or null on failure together with a PopTip message.
 */
package com.bramebex.readers.ui.excessive

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.college.details.LinkSettle
import com.bramebex.readers.entity.ExcessiveLevelBean
import com.bramebex.readers.entity.LevelEndBean
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import unnamed.Repository

class ExcessiveViewModel(application: Application) :
    AddShelfViewModel(application) {
    /**
     * Null when the request fails or the response has no data; the activity ignores null and empty
     * lists.
     */
    val excessiveLevelData = MutableLiveData<List<ExcessiveLevelBean>>()

    val repository: Repository = Repository.getInstance()

    /**
     * Null signals to the activity that settlement failed, which makes it show the retry dialog.
     */
    val challengeEnd = MutableLiveData<LevelEndBean?>()

    fun linkDetailData(
        linkId: String
    ) {
        repository.getExcessiveLevels(linkId).enqueue(object: ApiCallback<DataList<ExcessiveLevelBean>>(){
            override fun onFailure(msg: String?) {
                excessiveLevelData.value = null
                PopTip.show(msg)
            }

            override fun onSuccess(res: DataList<ExcessiveLevelBean>?) {
                excessiveLevelData.value = res?.data
            }
        })
    }
    fun linkSettle(linkSettle: LinkSettle) {
        repository.submitLinkSettle(linkSettle).enqueue(object :ApiCallback<Data<LevelEndBean>>(){
            override fun onFailure(msg: String?) {
                challengeEnd.value = null
                PopTip.show(msg)
            }

            override fun onSuccess(res: Data<LevelEndBean>?) {
                // A success with no data also posts null, so the activity treats it like a
                // failure.
                challengeEnd.value = res?.data
            }
        })
    }

}
