/*
 * Provides one static helper, callable from Java through @JvmStatic, that joins text and appends a
 * star suffix.
 */
package com.bramebex.readers.utils.magical

import kotlin.jvm.JvmStatic

/**
 * 拼接名称、中间字符串和星级（1-5 显示为罗马数字，其余显示为“N星”）
 */
class MagicalTexStringUtil {

    companion object {
        @JvmStatic
        fun mergeString(name: String, centerString: String, star: Int): String {
            return name + centerString + when (star) {
                1 -> "I"
                2 -> "II"
                3 -> "III"
                4 -> "IV"
                5 -> "V"
                else -> "${star}星"
            }

        }
    }
}
