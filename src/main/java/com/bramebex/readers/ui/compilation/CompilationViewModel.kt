/*
 * Loads a compilation by ID from the repository and publishes it through `liveData`. The activity
 * and its adapters read `list` and `tags` directly. Each successful response refills them in place
 * before the value is set. A failure only shows a pop-up tip with the error, leaving the lists and
 * `liveData` as they were.
 */
package com.bramebex.readers.ui.compilation

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import com.bramebex.readers.ui.compilation.bean.Book
import com.bramebex.readers.ui.compilation.bean.YdgCompilationInfoVo
import unnamed.Repository

class CompilationViewModel(application: Application) :AddShelfViewModel(application) {

    private val bookRepository = Repository.getInstance()

    /**
     * The grid adapter in the activity holds this same instance. It is cleared and refilled, never
     * replaced.
     */
    val list: MutableList<Book> = ArrayList()

    /**
     * Holds the big-subject tag names first, followed by the regular tag names.
     */
    val tags: MutableList<String> = ArrayList()

    val liveData = MutableLiveData<YdgCompilationInfoVo>()

    fun getList(id: Int) {
        bookRepository.getYdgCompilationInfo(id).enqueue(object : ApiCallback<Data<YdgCompilationInfoVo>>() {
            override fun onFailure(error: String?) {
                PopTip.show(error)
            }

            override fun onSuccess(data: Data<YdgCompilationInfoVo>?) {

                // A null payload or a null book list ends the callback here, with nothing changed
                // or published.
                data?.data?.let { vo ->

                    vo.bookList?.let { books ->

                        list.clear()
                        list.addAll(books)
                        tags.clear()
                        // A null `bigSubjectTagList` is skipped. `tagList` is iterated directly.
                        vo.bigSubjectTagList?.forEach {
                            tags.add(it.tagName)
                        }
                        vo.tagList.forEach {
                            tags.add(it.tagName)
                        }
                        // Setting the value notifies active observers straight away, so the list
                        // and tags must be filled first.
                        liveData.value = vo
                    }
                }
            }
        })
    }
}
