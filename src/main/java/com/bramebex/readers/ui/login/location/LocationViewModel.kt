/*
 * Fetches the country map from the repository and publishes it through the countryCode LiveData
 * that LocationActivity observes. Success posts the response's data field, and failure posts null.
 */
package com.bramebex.readers.ui.login.location

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import com.bramebex.readers.ui.login.location.entity.CountryEntity
import unnamed.Repository

class LocationViewModel(application: Application) : AddShelfViewModel(application){

    private val bookRepository: Repository = Repository.getInstance()

    val countryCode: MutableLiveData<LinkedHashMap<String, List<CountryEntity>>> =
        MutableLiveData()

    /**
     * Each call enqueues a new request, and whichever response arrives last sets the value.
     */
    fun countryCode() {
        bookRepository.countryList.enqueue(object :
            ApiCallback<Data<LinkedHashMap<String, List<CountryEntity>>>>() {
            override fun onFailure(msg: String?) {
                countryCode.value = null
            }

            override fun onSuccess(data: Data<LinkedHashMap<String, List<CountryEntity>>>?) {
                // A success with a null response or null data also posts null, which the observer
                // treats like a failure.
                countryCode.value = data?.data
            }
        })
    }

}
