/*
 * Fetches a paged detail record and a list of rules through the shared Repository and publishes
 * each result into its own LiveData. Each method enqueues one asynchronous call. Its callback
 * stores the response's data or null, so observers get null both on failure and on an empty
 * payload. The two calls are independent and can be made in any order.
 */
package com.bramebex.readers.ui.peas

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.entity.PeasDetailEntity
import com.bramebex.readers.entity.PeasDetailRulesEntity
import unnamed.Repository

class PeasDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * If getInstance returns null, both methods do nothing and the LiveData keep their previous
     * values.
     */
    private var bookRepository: Repository? = Repository.getInstance()
    var peasDetailLiveData: MutableLiveData<PeasDetailEntity?> = MutableLiveData()
    var peasDetailRulesLiveData: MutableLiveData<List<PeasDetailRulesEntity>?> = MutableLiveData()

    fun peasDetailData(useType:Int, pageNum:Int) {
        bookRepository?.getPeasDetailList(useType, pageNum)?.enqueue(object : ApiCallback<Data<PeasDetailEntity>>() {
            override fun onFailure(errorMsg: String?) {
                peasDetailLiveData.value = null
                PopTip.show(errorMsg)
            }

            override fun onSuccess(data: Data<PeasDetailEntity>?) {
                peasDetailLiveData.value = (data?.data)
            }

        })
    }

    fun peasDetailRulesData() {
        bookRepository?.peasDetailRules?.enqueue(object : ApiCallback<DataList<PeasDetailRulesEntity>>() {
            override fun onFailure(errorMsg: String?) {
                // Unlike the detail call, a rules failure shows no tip; observers only see null.
                peasDetailRulesLiveData.value = null
            }

            override fun onSuccess(data: DataList<PeasDetailRulesEntity>?) {
                peasDetailRulesLiveData.value = (data?.data)
            }

        })
    }
}
