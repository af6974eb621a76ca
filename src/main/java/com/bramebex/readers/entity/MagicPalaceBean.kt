/*
 * Mutable magic palace progress: title, lit stars, experience toward the next upgrade, level id
 * and CzmmMagicalTitleVo entries.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class MagicPalaceBean(
    var magicalTitleName : String, //称号名称
    var magicalTitleIcon : String, //称号图标
    var magicalStar : String, //当前点亮星星
    var currentStarExperience : Int, //点亮的经验
    var needExperience : Int, //再升级得到经验
    var magicalStarSort : Int, //当前关卡id
    var czmmMagicalTitleVos : List<CzmmMagicalTitleVo>
)
