/*
 * Holds an id and a nullable experience count that defaults to zero.
 */
package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

@Keep
data class ChallengeOverEntity(val id: String, val experience: Int? = 0)
