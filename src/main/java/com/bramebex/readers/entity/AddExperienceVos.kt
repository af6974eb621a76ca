/*
 * Mutable record of five string fields, marked Serializable so that Java serialization can write
 * it out and read it back.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AddExperienceVos (
    var magicalStar: String,
    var magicalStarSort: String,
    var magicalTitleIcon: String,
    var magicalTitleName: String,
    var starRating: String
) : Serializable
