package com.bramebex.readers.ui.finish

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.ui.finish.bean.CompilationBook
import com.bramebex.readers.ui.finish.bean.OverReadRecommendVo

import unnamed.Repository

class BookFinishViewModel(application: Application) : AndroidViewModel(application) {


    val collectionList = mutableListOf<CompilationBook>()
    val favouriteList = mutableListOf<CompilationBook>()
    private val bookRepository: Repository = Repository.getInstance()

    /**
     * Three states: true when compilations exist, false when moreLike is split across both lists,
     * null when the response carried no data or the request failed.
     */
    val haveCompilationLiveData = MutableLiveData<Boolean?>()

    fun overReadRecommend(id: Int) {
        bookRepository.getOverReadRecommend(id).enqueue(object :
            ApiCallback<Data<OverReadRecommendVo?>>() {
            override fun onFailure(error: String?) {
                PopTip.show(error)
                // The screen waits on this value: null takes down its loading view for the error view.
                haveCompilationLiveData.value = null
            }

            override fun onSuccess(data: Data<OverReadRecommendVo?>?) {
                if (data?.data != null) {
                    val vo = data.data!!
                    // Both lists are refilled in place, so a repeated call replaces earlier
                    // results instead of appending to them.
                    collectionList.clear()
                    favouriteList.clear()
                    if (vo.compilationBookList.isNotEmpty()) {
                        collectionList.addAll(vo.compilationBookList)
                        favouriteList.addAll(vo.moreLike)
                        haveCompilationLiveData.value = true
                    } else {
                        // Without compilations, alternate the recommendations between both lists
                        for (i in vo.moreLike.indices) {
                            val book = vo.moreLike[i]
                            // Even indices go to collectionList. For example, 5 books send indices
                            // 0, 2 and 4 there and indices 1 and 3 to favouriteList.
                            if (i%2==0) {
                                collectionList.add(book)
                            } else {
                                favouriteList.add(book)
                            }
                        }
                        haveCompilationLiveData.value = false
                    }
                } else {
                    PopTip.show("暂无数据")
                    // Neither list is cleared here, so they keep their previous contents.
                    haveCompilationLiveData.value = null
                }
            }
        })
    }

}
