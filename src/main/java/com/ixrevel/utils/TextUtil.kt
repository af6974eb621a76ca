/*
 * Builds styled CharSequences that enlarge, and optionally bolden, the digits inside a string. It
 * also maps levels 1–5 to Roman numerals and builds ranking labels. Each span helper copies the
 * input into a SpannableStringBuilder and marks digit positions found with Character.isDigit.
 * formatRankingTime adds a unit suffix and then reuses enlargeNumbers.
 */
package com.ixrevel.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import unnamed.DurationFormatter

object TextUtil {
    @JvmStatic
    fun main(args: Array<String>) {
        println("8888")
        val daureStr = DurationFormatter.format(34800L)
        println(daureStr)
    }

    fun enlargeNumberBold(originalText: String): CharSequence {
        val spannableString = SpannableStringBuilder(originalText)

        // 遍历到字符串末尾之后一位，使结尾处的数字也能被处理
        var start = -1
        // Each maximal run of digits gets a 1.35× size span and a bold span over the same range.
        // For "共12本", the run starts at 1 and closes at i = 3, so [1, 3) is styled.
        for (i in 0..originalText.length) {
            if (i < originalText.length && Character.isDigit(originalText[i])) {
                if (start == -1) {
                    start = i
                }
            } else {


                if (start != -1) {
                    val style = RelativeSizeSpan(1.35f)

                    spannableString.setSpan(style, start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    val boldSpan = StyleSpan(android.graphics.Typeface.BOLD)
                    spannableString.setSpan(boldSpan, start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = -1
                }


            }
        }
        return spannableString
    }

    /**
     * Uses the same run scan as enlargeNumberBold but only applies the size span, with no bold.
     */
    fun enlargeNumbers(originalText: String): CharSequence {
        val spannableString = SpannableStringBuilder(originalText)

        // 遍历字符串，找到数字并放大字体
        var start = -1
        for (i in 0..originalText.length) {
            if (i < originalText.length && Character.isDigit(originalText[i])) {
                if (start == -1) {
                    start = i
                }
            } else {
                if (start != -1) {
                    val style = RelativeSizeSpan(1.35f)
                    spannableString.setSpan(style, start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    start = -1
                }
            }
        }

        return spannableString
    }

    fun enlargeNumbers1(originalText: String): CharSequence {
        val spannableString = SpannableStringBuilder(originalText)

        // 仅放大数字
        for (i in originalText.indices) {
            if (Character.isDigit(originalText[i])) {
                val style = RelativeSizeSpan(1.2f)
                spannableString.setSpan(style, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return spannableString
    }
    fun extractedMagical(magical: Int = 0): String {
        // Levels 1 through 5 become Roman numerals. Anything else, such as the default 0 or 7, is
        // returned as plain decimal text.
        return if(magical in 1..5){
            when(magical){
                1->"I"
                2->"II"
                3->"III"
                4->"IV"
                5->"V"
                else->{
                    magical.toString()
                }
            }
        }else{
            magical.toString()
        }
    }

    fun formatRankingTime(rankingType: Int, data: String): CharSequence {
        // For example, (3, "15") gives "15天" with "15" enlarged. Types other than 2 and 3 enlarge
        // the data with no suffix.
        return when (rankingType) {
            2 -> enlargeNumbers("${data}本")
            3 -> enlargeNumbers("${data}天")
            else->enlargeNumbers(data)
        }
    }

    fun setRankingStr(rankingType: Int): String {
        return if (rankingType == 3) "(上月)" else "(昨日)"
    }

    fun updateMagicTextView( text:String,requiredMagic:Int): SpannableString {
        val builder = SpannableString(text)
        // Only the first match of the number's decimal text is styled. In "需要3级" with 3, index is
        // 2 and end is 3, and both the colour and the 1.35× size cover that range.
        val index = text.indexOf(requiredMagic.toString())
        val end = index + requiredMagic.toString().length
        builder.setSpan(
            ForegroundColorSpan(
                Color.parseColor("#ba8d5d")
            ), index, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val styleSpan1 =  RelativeSizeSpan(1.35f)
        builder.setSpan(styleSpan1,index,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }
}
