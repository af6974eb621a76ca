/*
 * Search filter options, made of the grade list, the subject tag list and the last grade id held
 * as a String.
 */
package com.bramebex.readers.ui.allbooks.bean

import androidx.annotation.Keep

@Keep
data class QuerySearchVo(
    val gradeList: List<GradeContent>,
    val subjectCategoryTagList: List<ThemeContent>,
    val lastGradeId: String,
)
