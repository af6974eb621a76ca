/*
 * Loads level detail and a range of map levels through the shared Repository, and publishes each
 * result to a LiveData for the screen to observe. Both calls are asynchronous, and their results
 * are set from the ApiCallback handlers. A failed request still posts a value, so observers can
 * react: the detail LiveData gets null, and the map LiveData gets a MapNetState with errorStatus
 * set.
 */
package com.bramebex.readers.pilot.map

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.pilot.entity.ExtractDetailEntity
import com.bramebex.readers.pilot.entity.MapEntity
import com.bramebex.readers.pilot.entity.MapNetState

import unnamed.Repository
import unnamed.ToastUtil

class MapViewModel(application: Application) : AndroidViewModel(application) {

    var mapDataLiveData = MutableLiveData<MapNetState?>()

    var extractDetailLiveData = MutableLiveData<ExtractDetailEntity?>()

    private val bookRepository: Repository? = Repository.getInstance()

    /**
     * 获取详情数据
     */
    fun levelDetailData(allId: String) {
        // If Repository.getInstance() returned null, no request is made and extractDetailLiveData
        // is never updated, so an observer waiting on it gets no callback.
        bookRepository?.getExtractDetailById(allId)?.enqueue(object : ApiCallback<Data<ExtractDetailEntity?>?>() {
            override fun onFailure(s: String?) {
                // Posting null on failure clears any earlier detail held by observers.
                extractDetailLiveData.value = null
                PopTip.show(s)
            }

            override fun onSuccess(data: Data<ExtractDetailEntity?>?) {
                extractDetailLiveData.value = data?.data
            }

        })

    }

    /**
     * 获取关卡数据
     */
    fun pilotMapData(startSort: Int, endSort: Int, next: Int) {
        bookRepository?.getMapList(startSort, endSort)?.enqueue(object : ApiCallback<DataList<MapEntity?>?>() {

            override fun onSuccess(data: DataList<MapEntity?>?) {
                // isNextRequest always echoes the caller's next value, so the observer can tell
                // which paging request this state answers.
                val state = MapNetState()
                if (data == null) {
                    // A null body is handled like onFailure: errorStatus is set to next and
                    // mapList is left unset.
                    state.isNextRequest = next
                    state.errorStatus = next
                    mapDataLiveData.setValue(state)
                    return
                }
                state.isNextRequest = next
                state.mapList = data.data
                mapDataLiveData.setValue(state)
            }

            override fun onFailure(s: String?) {
                ToastUtil.show(s)
                val state = MapNetState()
                state.isNextRequest = next
                state.errorStatus = next
                mapDataLiveData.setValue(state)
            }
        })
    }

}
