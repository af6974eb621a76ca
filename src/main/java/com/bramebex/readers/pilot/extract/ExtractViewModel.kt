/*
 * Issues repository network calls asynchronously and publishes each result through LiveData fields
 * that the UI observes. extractDetailData and levelDetailData both write into
 * extractDetailLiveData, so observers see whichever response arrives last. Most failures post null
 * or false so observers can reset, but pilotGuide ignores failures. The repository is fetched once
 * at construction, and if it is null every call does nothing because of the safe calls.
 */
package com.bramebex.readers.pilot.extract

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.entity.PilotGuideEntity
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.pilot.entity.ExtractDetailEntity

import unnamed.ConfigManager
import unnamed.Repository
import unnamed.ToastUtil

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExtractViewModel(application: Application) : AndroidViewModel(application) {
    var extractDetailLiveData = MutableLiveData<ExtractDetailEntity?>()
    var pilotGuideEntityLiveData = MutableLiveData<PilotGuideEntity?>()
    /**
     * Posts true only when the remove call fully succeeds, and false for every other outcome.
     */
    var changeStateLiveData = MutableLiveData<Boolean>()
    val updateLiveData = MutableLiveData<UpdateBean?>()

    private var bookRepository: Repository? = Repository.getInstance()


    /**
     * 修改收藏状态
     */
    fun changeExtractState(levelId: String){
        bookRepository?.removeItem(levelId)?.enqueue(object : Callback<Data<Any>?>{
            override fun onResponse(call: Call<Data<Any>?>, response: Response<Data<Any>?>) {
                val body = response.body()
                // Success needs both HTTP 200 and a body code of 0, so HTTP 200 with body code 1
                // still posts false.
                if(response.code() == 200 && body != null){
                    changeStateLiveData.value = body.code == 0
                }else{
                    changeStateLiveData.value = false
                }
            }

            // Network errors also post false, so observers get exactly one result per call.
            override fun onFailure(call: Call<Data<Any>?>, t: Throwable) {
                PopTip.show("网络异常,请检查网络")
                changeStateLiveData.value = false
            }

        })
    }
    /**
     * 好句详情
     */
    fun extractDetailData() {
        bookRepository?.getExtractDetail()?.enqueue(object :
            ApiCallback<Data<ExtractDetailEntity>?>() {
            override fun onFailure(error: String?) {
                // Null is posted on failure so observers can clear stale detail before the tip is
                // shown.
                extractDetailLiveData.value = null
                PopTip.show(error)
            }

            override fun onSuccess(t: Data<ExtractDetailEntity>?) {
                extractDetailLiveData.value = t?.data
            }

        })
    }


    /**
     * 解析包详情
     */
    fun levelDetailData(allId:String) {
        bookRepository?.getExtractDetailById(allId)?.enqueue(object : ApiCallback<Data<ExtractDetailEntity>?>(){
            override fun onFailure(error: String?) {
                extractDetailLiveData.value = null
                PopTip.show(error)
            }

            override fun onSuccess(t: Data<ExtractDetailEntity>?) {
                extractDetailLiveData.value = t?.data
            }

        })

    }



    /**
     * 解析包-新手指导
     */
    fun pilotGuide() {
        bookRepository?.getPilotGuide()?.enqueue(object : ApiCallback<Data<PilotGuideEntity>?>() {
            // Failures are ignored, so neither the LiveData nor the stored guide flag changes.
            override fun onFailure(error: String?) {
            }

            override fun onSuccess(t: Data<PilotGuideEntity>?) {
                if (t?.data != null) {
                    val entity = t.data ?: return
                    // A pilotStatus of 2 turns the guide off and any other value, such as 0 or 1,
                    // turns it on. The flag is stored before observers are notified, so they read
                    // the updated setting.
                    ConfigManager.getInstance().isShowPilotGuide = entity.pilotStatus != 2
                    pilotGuideEntityLiveData.value = entity
                }
            }
        })
    }

    fun updateApk(){
        bookRepository?.checkUpdate()?.enqueue(object : ApiCallback<Data<UpdateBean?>?>(){
            override fun onFailure(msg: String?) {
                updateLiveData.value = null
                // An empty or null message skips the toast, but null has already been posted.
                if (TextUtils.isEmpty(msg)) return
                ToastUtil.show(msg)
            }

            override fun onSuccess(t: Data<UpdateBean?>?) {
                updateLiveData.value = t?.data
            }

        })

    }

}
