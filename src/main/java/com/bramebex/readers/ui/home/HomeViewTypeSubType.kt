package com.bramebex.readers.ui.home

/**
 * Subtypes that tell apart the layouts sharing DataEightTypeA. getType sets them on the entity.
 */
object HomeViewTypeSubType {

    /*八宫格-不显示换一换*/
    @JvmStatic
    val DataEightNotRefreshType: Int = 4

    /*按继续阅读*/
    @JvmStatic
    val DataRecentType: Int = 11

    /*八宫格*/
    @JvmStatic
    val DataEightType: Int = 2

    /*3 -八宫格  图片显示 看更多 类型*/
    @JvmStatic
    val DataImageEightType: Int = 9

    /*  6更多八宫格 */
    @JvmStatic
    val DataMoreEight: Int = 13
}
