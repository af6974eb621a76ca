/*
 * Immutable account record; vipStatus defaults to -1, while the other fields default to zero or an
 * empty string.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class AccountInfoEntity (
    val experienceType: Int? = 0,
    val pilotGuideStatus: Int? = 0,
    val vipStatus: Int = -1,
    val experienceTypeForPilot: Int = 0,
    val goodsId: String? = ""
)
