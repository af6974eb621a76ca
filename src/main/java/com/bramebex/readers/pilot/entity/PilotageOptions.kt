package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 *描述：(飞行员风采题选项实体)
 */
@Keep
data class PilotageOptions(val id:String? = null,
                           val questionId:String? = null,
                           val content:String? = null,
                           val contentAudio:String? = null,
                           val image:String? = null,
                           val type:Int? = null,
                           val correct:Int? = null):Serializable
