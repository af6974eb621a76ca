/*
 * Supplies a book-details screen with one book's intro, loaded either from local storage through
 * DataManager or from the network through the Repository. Both paths end in setViewDate, which
 * builds a credits line, refills the shared tags list with an age label and tag names, and then
 * publishes the book to detailsLiveData. Because tags is rebuilt before each publish, it matches
 * the value observers receive. A network failure publishes null, while a successful call with no
 * payload only shows a toast.
 */
package com.bramebex.readers.ui.details

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel
import com.bramebex.readers.ui.details.bean.YdgBookIntroVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.ListUtils
import unnamed.Repository

class BookDetailsViewModel(application: Application) : AddShelfViewModel(application) {
    /**
     * Cleared and refilled on every setViewDate call; it is not observable itself, so it is read
     * when detailsLiveData changes.
     */
    val tags = mutableListOf<String>()
    val detailsLiveData = MutableLiveData<YdgBookIntroVo?>()
    private val bookRepository = Repository.getInstance()

    /** Builds the "author | painter | ..." info line and the tag list, then publishes the book. */
    fun setViewDate(vo: YdgBookIntroVo) {
        tags.clear()
        val builder = StringBuilder()
        // Records that a segment was written, so the separator goes only between segments and
        // never before the first.
        var hasContent = false
        if (!ListUtils.isEmpty(vo.author)) {
            builder.append("作者： ${vo.author}")
            hasContent = true
        }
        if (!ListUtils.isEmpty(vo.painter)) {
            if (hasContent) {
                builder.append("  |  ")
            }
            builder.append("绘者：${vo.painter}")
            hasContent = true
        }
        if (!ListUtils.isEmpty(vo.translator)) {
            if (hasContent) {
                builder.append("  |  ")
            }
            builder.append("译者：${vo.translator}")
            hasContent = true
        }
        if (!ListUtils.isEmpty(vo.originalWork)) {
            if (hasContent) {
                builder.append("  |  ")
            }
            builder.append("原著：${vo.originalWork}")
            hasContent = true
        }
        if (!ListUtils.isEmpty(vo.editorial)) {
            if (hasContent) {
                builder.append("  |  ")
            }
            builder.append("编者：${vo.editorial}")
            hasContent = true
        }
        if (!ListUtils.isEmpty(vo.publishingHouse)) {
            if (hasContent) {
                builder.append("  |  ")
            }
            // This is the last segment, so hasContent is not updated.
            builder.append("出版社：${vo.publishingHouse}")
        }
        // Example: if only author A and publisher P pass their checks, the line reads "作者： A  |
        // 出版社：P".
        vo.bookInfo = builder.toString()
        // A minAge above 11 becomes "12岁+"; otherwise a range is shown only when maxAge is
        // nonzero, so min 3 and max 6 give "3-6岁", and maxAge 0 adds no age tag.
        if (vo.minAge > 11){
            tags.add("12岁+")
        }else if (vo.maxAge != 0){
            val age = "${vo.minAge}-${vo.maxAge}岁"
            tags.add(age)
        }

        // Tags are added in a fixed order: big subject tags, then theme tags, then subject tags.
        // Null or empty optional lists are skipped.
        val list = vo.bigSubjectTagList
        if(list != null && list.isNotEmpty()){
            for (tag in list) {
                tags.add(tag.tagName)
            }
        }
        for (tag in vo.themeTagList) {
            tags.add(tag.tagName)
        }

        val list2 = vo.subjectTagList
        if(list2 != null && list2.isNotEmpty()){
            for (tag in list2) {
                tags.add(tag.tagName)
            }
        }
        detailsLiveData.value = vo
    }

    fun bookContent(pictureBookId: Int){
        // The disk read runs on IO, and the result is handled back on Main, where
        // LiveData.setValue is allowed.
        viewModelScope.launch(Dispatchers.Main) {
            val bookDeferred = async(Dispatchers.IO){
                DataManager.loadBook(pictureBookId)
            }
            val bookVo = bookDeferred.await()
            // If no local book is found, nothing is published.
            if (bookVo != null) {
                bookVo.isLocal = true
                // themeTagList is force-unwrapped here, so a null value throws a
                // NullPointerException.
                val vo = YdgBookIntroVo(
                    bookVo.author, bookVo.bookName, bookVo.bookType, 1,
                    bookVo.classTagId, bookVo.classTagName ?: "", bookVo.coverUrl, bookVo.editorial , bookVo.englishType,
                    bookVo.formatType, bookVo.id, bookVo.intro, bookVo.maxAge, bookVo.minAge,
                    bookVo.originalWork, bookVo.painter, bookVo.pinyinType, bookVo.publishingHouse,
                    bookVo.readNumber,bookVo.relationType, bookVo.themeTagList!!, bookVo.translator,
                    bookVo.winPrize, bookVo.bookInfo, bookVo.bigSubjectTagList, bookVo.subjectTagList
                )
                setViewDate(vo)
                detailsLiveData.value = vo
            }
        }
    }

    fun queryBookIntro(id: Int){
        bookRepository.getYdgBookIntro(id).enqueue(object : ApiCallback<Data<YdgBookIntroVo>>(){
            override fun onFailure(error: String?) {
                // Publishing null lets observers react to the failure, and the toast shows the
                // error text.
                detailsLiveData.value = null
                PopTip.show(error)
            }

            override fun onSuccess(data: Data<YdgBookIntroVo>?) {
                val introVo = data?.data
                if (introVo != null) {
                    setViewDate(introVo)
                }else{
                    // In this case detailsLiveData is left unchanged and only a toast is shown.
                    PopTip.show("暂无数据")
                }
            }
        })
    }

}
