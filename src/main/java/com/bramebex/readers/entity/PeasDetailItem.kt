/*
 * One reward log row; createTime defaults to a dashed date-time placeholder.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class PeasDetailItem(val createTime: String? = "----/--/-- --:--", val rewards: Int? = 0, val  goodsName: String?, val useType: Int,)
