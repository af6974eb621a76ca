/*
 * One guide work entry; finishStatus is its only mutable field, so it can change in place.
 */
package com.bramebex.readers.ui.peas.bean

import androidx.annotation.Keep

@Keep
data class WorkListVos(
    val id: String,
    val cardId: String,
    val levelId: String,
    val cardImage: String,
    val cardQuality: Int,
    val content: String,
    val name: String,
    val contentAudio: String,
    var finishStatus: Int,
    val typeName: String
)
