/*
 * Wraps the repository's paged book search and turns its asynchronous callback into one LiveData
 * value per request. A success publishes the list inside the response body, or null if the body or
 * list is missing. A failure publishes null and shows the message as a tip, and SearchActivity
 * uses that null to tell a failed page from an empty one.
 */
package com.bramebex.readers.ui.search

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.entity.SearchBookVo
import com.bramebex.readers.entity.YdgBookEsSearchVos

import unnamed.Repository

/**
 * Runs book searches through the repository and publishes the results as LiveData.
 */
class SearchViewModel(application: Application) : AndroidViewModel(application) {
    val searchEntityMutableLiveData = MutableLiveData<List<YdgBookEsSearchVos>>()
    val repository: Repository

    init {
        repository = Repository.getInstance()
    }

    /**
     * Returns at once; if calls overlap, whichever response arrives last sets the value,
     * regardless of request order.
     */
    fun searchBookData(searchStr: String?, pageNum: Int, pageSize: Int) {
        repository.searchBooks(searchStr, pageNum, pageSize).enqueue(object : ApiCallback<Data<SearchBookVo>>() {
            override fun onSuccess(data: Data<SearchBookVo>) {
                val searchBookVo = data.data
                val list = searchBookVo?.ydgBookEsSearchVos
                searchEntityMutableLiveData.value = list
            }

            override fun onFailure(msg: String) {
                searchEntityMutableLiveData.value = null
                PopTip.show(msg)
            }
        })
    }
}
