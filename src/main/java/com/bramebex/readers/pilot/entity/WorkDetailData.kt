/*
 * Describes a work's id, level, like count, cover and link; strings default to empty and likes to
 * zero, though each may still be null.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class WorkDetailData(
    val id: String? = "",
    val levelId: String? = "",
    val likesNumber: Int? = 0,
    val worksCoverUrl: String? = "",
    val worksUrl: String? = "",
    val title: String? = "",
)
