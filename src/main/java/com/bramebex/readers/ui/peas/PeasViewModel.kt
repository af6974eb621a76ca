/*
 * Loads the tab types, a page of guide works for a chosen type, and a single extract detail
 * through the shared Repository, publishing each into its own LiveData. Every method enqueues one
 * asynchronous request. The callback stores the payload, or on failure stores null and shows the
 * error in a PopTip. Values are assigned through setValue, so the callbacks must arrive on the
 * main thread.
 */
package com.bramebex.readers.ui.peas

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.pilot.entity.ExtractDetailEntity
import com.bramebex.readers.ui.peas.bean.HandGuideTabVo
import com.bramebex.readers.ui.peas.bean.HandGuideVo
import unnamed.Repository

class PeasViewModel(application: Application) : AndroidViewModel(application) {

    val repository: Repository = Repository.getInstance()
    var tabLiveData: MutableLiveData<HandGuideTabVo?> = MutableLiveData()
    var pictorialLiveData: MutableLiveData<HandGuideVo?> = MutableLiveData()
    var extractDetailLiveData: MutableLiveData<ExtractDetailEntity?> = MutableLiveData()

    fun pictorialType() {
        repository.handGuideTabs.enqueue(object : ApiCallback<Data<HandGuideTabVo>>() {
            override fun onSuccess(data: Data<HandGuideTabVo>) {
                tabLiveData.value = data.data
            }

            override fun onFailure(errorMsg: String) {
                tabLiveData.value = null
                PopTip.show(errorMsg)
            }
        })
    }

    /**
     * typeId is forwarded as given, including null; pageNum and pageSize pick which page the
     * repository returns.
     */
    fun pictorialData(typeId: String?, pageNum: Int, pageSize: Int) {
        repository.getHandGuideList(typeId, pageNum, pageSize)
            .enqueue(object : ApiCallback<Data<HandGuideVo>>() {

                override fun onSuccess(data: Data<HandGuideVo>) {
                    pictorialLiveData.value = (data.data)
                }

                override fun onFailure(errorMsg: String) {
                    pictorialLiveData.value = null
                    PopTip.show(errorMsg)
                }

            })
    }

    fun levelDetailData(allId: String) {
        // The safe call means that if the repository returns no call, nothing is requested and
        // extractDetailLiveData keeps its old value.
        repository.getExtractDetailById(allId)?.enqueue(object : ApiCallback<Data<ExtractDetailEntity>>() {
            override fun onFailure(errorMsg: String?) {
                extractDetailLiveData.value = null
                PopTip.show(errorMsg)
            }

            override fun onSuccess(data: Data<ExtractDetailEntity>?) {
                extractDetailLiveData.value = data?.data
            }
        })
    }
}
