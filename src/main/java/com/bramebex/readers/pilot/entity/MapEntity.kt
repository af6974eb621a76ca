package com.bramebex.readers.pilot.entity

import androidx.annotation.Keep

/**
 *描述：(关卡地图实体)
 */
@Keep
data class MapEntity(
    val id: String? = "",
    val levelId: String? = "",
    val levelName: String? = "",
    val cardImage: String? = "",
    var finishStatus: Int,
    val sortNumber: Int,  //序号
    val grade: String? = ""  //等级
)
