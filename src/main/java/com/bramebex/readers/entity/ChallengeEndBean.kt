/*
 * Mutable, serializable record of a finished challenge: star rating, experience and box amounts,
 * and a nullable list of experience entries.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

@Keep
data class ChallengeEndBean(
    var starRating: Int,
    var expAmount: Int,
    var boxAmount: Int,
    var addExperienceVos: ArrayList<AddExperienceVos>?
) : Serializable
