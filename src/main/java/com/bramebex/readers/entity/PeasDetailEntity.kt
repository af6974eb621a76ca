/*
 * Reward total and its log items, nullable, defaulting to zero and empty.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class PeasDetailEntity(val myRewards: Int? = 0, val ydgRewardsLogVos: List<PeasDetailItem>? = listOf())
