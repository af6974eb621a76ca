/*
 * Reward rule entry; every field is nullable, defaulting to 0, 0 and empty.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class PeasDetailRulesEntity(val rewards: Int? = 0, val status: Int? = 0, val name: String? = "")
