/*
 * Pairs a list of YdgBookEsSearchVos entries with an integer total.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class SearchBookVo(
    val ydgBookEsSearchVos: List<YdgBookEsSearchVos>,
    val total: Int
)
