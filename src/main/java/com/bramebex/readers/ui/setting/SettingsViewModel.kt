/*
 * Holds the settings screen's server data as LiveData fields that the UI observes, one field per
 * request. Each public method sends one asynchronous request through the Repository and writes
 * either the response's data or null into its own field, so observers see null both for a failure
 * and for an absent payload. The methods are independent and may be called in any order, and
 * calling one again overwrites its previous value. updateInfo alone uses a plain Retrofit Callback
 * and checks the HTTP status and the body's code itself.
 */
package com.bramebex.readers.ui.setting

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.base.UserInfo
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.entity.AccountUserBean
import com.bramebex.readers.entity.RecordInfoBean
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.entity.UserInfoEntity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.Repository
import unnamed.ToastUtil

class SettingsViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Holds the whole Data wrapper rather than only its payload, and is non-null only when the
     * body's code was 0 and its data was present.
     */
    val updateLiveData = MutableLiveData<Data<UpdateBean>?>()
    val accountUserLiveData = MutableLiveData<List<AccountUserBean>>()
    val userLiveData = MutableLiveData<UserInfo?>()
    val userInfoLiveData = MutableLiveData<UserInfoEntity?>()
    val recordInfoLiveData = MutableLiveData<RecordInfoBean?>()
    var submitLiveData = MutableLiveData<AccountInfoBean?>()

    val repository: Repository = Repository.getInstance()
    /**
     * 账号卡片列表
     */
    fun accountCardInfo() {
        repository.getAccountUsers().enqueue(object : ApiCallback<DataList<AccountUserBean>>() {
            override fun onFailure(msg: String) {
                // A failure clears any earlier list and shows the message as a PopTip, as
                // submitAge does; the other request methods fail without a message.
                accountUserLiveData.value = null
                PopTip.show(msg)
            }

            override fun onSuccess(d: DataList<AccountUserBean>) {
                // The !! assumes a successful response always carries a list; a null data field
                // throws here instead of posting null.
                accountUserLiveData.value = d.data!!

            }

        })
    }
    /**
     * 获取用户信息
     */
    fun getChildrenInfo() {
        repository.getChildrenInfo().enqueue(object : ApiCallback<Data<UserInfo>>() {
            override fun onFailure(msg: String) {
                userLiveData.value = null
            }
            override fun onSuccess(d: Data<UserInfo>) {
                userLiveData.value = d.data
            }
        })
    }
    /**
     * 阅读记录
     */
    fun recordInfo() {
        repository.getRecordInfo().enqueue(object : ApiCallback<Data<RecordInfoBean>?>() {
            override fun onFailure(msg: String?) {
                recordInfoLiveData.value = null
            }

            override fun onSuccess(data: Data<RecordInfoBean>?) {
                // The wrapper itself may be null, so a missing wrapper and a missing payload both
                // post null; submitAge and getUserInfoData behave the same way.
                recordInfoLiveData.value = data?.data
            }
        })
    }
    /**
     * 更新年级
     */
    fun submitAge(gradeId: String) {
        repository.submitAge(gradeId).enqueue(object : ApiCallback<Data<AccountInfoBean>?>() {
            override fun onFailure(msg: String?) {
                submitLiveData.value = null
                PopTip.show(msg)
            }

            override fun onSuccess(data: Data<AccountInfoBean>?) {
                submitLiveData.value = data?.data
            }
        })
    }
    /**
     * 获取更新信息
     */
    fun updateInfo() {
        // On Android, Retrofit runs these callbacks on the main thread, which is why value can be
        // assigned directly instead of using postValue.
        repository.getUpdateInfo().enqueue(object : Callback<Data<UpdateBean>> {
            override fun onResponse(call: Call<Data<UpdateBean>>, response: Response<Data<UpdateBean>>) {
                // Only exactly 200 counts as a reply; another 2xx code such as 204 falls through
                // to the last else and posts null.
                if (response.code() == 200) {
                    val data = response.body()
                    if (data != null) {
                        // A body code of 0 with a present payload is the only success case; for
                        // example, code 0 with null data still posts null and shows a toast.
                        if (data.code == 0 && data.data != null) {
                            updateLiveData.value = data
                        } else {
                            updateLiveData.value = null
                            // Prefers the server's own message and falls back to the HTTP reason
                            // phrase, which may itself be empty.
                            if (!TextUtils.isEmpty(data.message)) {
                                ToastUtil.show(data.message)
                            } else {
                                ToastUtil.show(response.message())
                            }
                        }
                    } else {
                        updateLiveData.value = null
                        ToastUtil.show(response.message())
                    }
                } else {
                    updateLiveData.value = null
                    // For non-200 responses a toast appears only when a reason phrase exists;
                    // otherwise the null is posted without a message.
                    if (!TextUtils.isEmpty(response.message())) {
                        ToastUtil.show(response.message())
                    }
                }
            }

            // Reached for transport errors or exceptions raised while creating the request or
            // handling the response, not for HTTP error codes, so every outcome of the request
            // ends by posting a value.
            override fun onFailure(call: Call<Data<UpdateBean>>, t: Throwable) {
                updateLiveData.value = null
                ToastUtil.show("网络异常")
            }



        })
    }
    /**
     * 获取用户信息
     */
    fun getUserInfoData() {
        repository.getUserInfoEntity().enqueue(object : ApiCallback<Data<UserInfoEntity>?>() {
            override fun onFailure(msg: String?) {
                userInfoLiveData.value = null
            }

            override fun onSuccess(data: Data<UserInfoEntity>?) {
                userInfoLiveData.value = data?.data
            }

        })
    }
}
