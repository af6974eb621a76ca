/*
 * Pairs compilation books with further recommended books, both as CompilationBook lists.
 */
package com.bramebex.readers.ui.finish.bean

import androidx.annotation.Keep

@Keep
data class OverReadRecommendVo(
    //合集
    val compilationBookList: List<CompilationBook>,
    //更多
    val moreLike: List<CompilationBook>,
)
