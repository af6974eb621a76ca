/*
 * Response payload for the guide tabs: the type entries plus a total count.
 */
package com.bramebex.readers.ui.peas.bean

import androidx.annotation.Keep

@Keep
data class HandGuideTabVo(
        val typeList: List<TypeListVos>,
        val total: Int
)
