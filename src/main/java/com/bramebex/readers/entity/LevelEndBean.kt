/*
 * Holds what is reported when a link in a level ends: the correct rate, experience and integral
 * gained, the star rating and the next link.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

/**
 * Keep keeps this class and its members through code shrinking.
 */
@Keep
data class LevelEndBean (
    var linkId:String,
    var levelId:String,
    var levelName:String,
    var linkName:String,
    var popup:Boolean?,
    var consumeTime:String?,
    var correctRate:Int,
    var expAmount:Int,
    var integralAmount:Int,
    var starRating:String,
    var transitionStatus:Int,
    var nextLinkId:String,
    var nextLinkName:String?,
    var addExperienceVos:ArrayList<AddExperienceVos>?
):Serializable {
}
