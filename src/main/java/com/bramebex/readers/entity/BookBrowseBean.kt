/*
 * Mutable, Serializable record. Only the addExperienceVos list may be null; the task name list and
 * integralNum cannot be null.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class BookBrowseBean(
    var taskNameList: ArrayList<String>,
    var integralNum: Int,
    var addExperienceVos: ArrayList<AddExperienceVos>?
) : Serializable
