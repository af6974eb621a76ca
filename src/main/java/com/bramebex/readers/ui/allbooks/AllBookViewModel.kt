/*
 * Fetches catalog pages and search-filter options through the shared Repository and publishes each
 * reply into LiveData that the screen observes. Both requests are enqueued, and their callbacks
 * assign LiveData.value directly, so they must be delivered on the main thread. A failed page load
 * posts null, while a failed filter load only shows a toast and posts nothing.
 */
package com.bramebex.readers.ui.allbooks

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.ixrevel.http_lib.DataList
import com.bramebex.readers.ui.allbooks.bean.AllBooksVo
import com.bramebex.readers.ui.allbooks.bean.QuerySearchVo
import unnamed.Repository
import unnamed.ToastUtil

class AllBookViewModel(application: Application): AndroidViewModel(application) {

    private val booksList: MutableList<AllBooksVo> = ArrayList()

    private val queryLiveData = MutableLiveData<QuerySearchVo?>()

    val repository: Repository = Repository.getInstance()

    private val allBooksLiveData = MutableLiveData<List<AllBooksVo>>()

    fun allBooksList(bookType: String?, gradeId: String?, tagId: String?, pageNum: Int, pageSize: Int){
        repository.queryAllBooks(bookType,gradeId,tagId,pageNum,pageSize).enqueue(object : ApiCallback<DataList<AllBooksVo>>(){
            override fun onFailure(s: String) {
                // Null, not an empty list, marks failure, so the screen can tell it apart from a
                // page with no books.
                allBooksLiveData.value = null
                PopTip.show(s)
            }

            override fun onSuccess(allBooksVo: DataList<AllBooksVo>) {
                allBooksLiveData.value = allBooksVo.data
            }
        })
    }

    fun getAllBooksLiveData(): MutableLiveData<List<AllBooksVo>> {
        return allBooksLiveData
    }

    fun getBooksList(): List<AllBooksVo> {
        return booksList
    }

    fun getQueryLiveData(): MutableLiveData<QuerySearchVo?> {
        return queryLiveData
    }

    fun querySearchList(){
        repository.searchOptions.enqueue(object : ApiCallback<Data<QuerySearchVo?>?>() {
            override fun onFailure(msg: String) {
                ToastUtil.show(msg)
            }

            override fun onSuccess(data: Data<QuerySearchVo?>?) {
                // The envelope itself may be null, and then null is posted too.
                queryLiveData.value = data?.data
            }

        })

    }

}
