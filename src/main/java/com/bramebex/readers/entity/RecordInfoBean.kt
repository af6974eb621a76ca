package com.bramebex.readers.entity

import androidx.annotation.Keep

//{"name":"*","rewards":"*","magicalTitleName":"*","magicalTitleIcon":"*","magicalStar":"*","currentStarExperience":null,"sex":1,"needExperience":null,"winDay":"*","readNumber":"*","readTime":"*","readDay":"*","magicalStarSort":"*","currentValue":"*","needValue":"*"}
@Keep
data class RecordInfoBean(
    var name: String?,
    var rewards: String,
    var magicalTitleName: String,
    var magicalTitleIcon: String,
    var magicalStar: String,
    var currentStarExperience: String?,
    var sex: Int,
    var needExperience: String?,
    var winDay: String? = "*",
    var readNumber: String? = "*",
    var readTime: String,
    var readDay: String? = "*",
    var magicalStarSort: String,
    var currentValue: String,
    var needValue: String

)
