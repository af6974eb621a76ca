/*
 * Lays out two text views in a row to show a grade name and its level. Levels 1 to 5 are appended
 * to the name as Roman numerals. Higher levels show the plain name beside a second view that reads
 * the number followed by 星.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class RecordGradeTextView constructor(context: Context, attrs: AttributeSet? = null): LinearLayout(context,attrs) {

    /**
     * These fixed ids are set on the children in createView so that init can look them up again
     * after adding them.
     */
    private val texNameId=1
    private val texNameStart=2
    private val magicTextName:TextView
    private val magicTextStart: TextView

    init {
        createView()
        magicTextName=findViewById(texNameId)
        magicTextStart=findViewById(texNameStart)
    }

    private fun createView(){
        val magicTextName=TextView(context).apply {
            id=texNameId
        }
        addView(magicTextName)
        val magicTextStart=TextView(context).apply {
            id=texNameStart
            visibility= GONE
        }
        addView(magicTextStart)

    }

    fun setData(magicalName:String,magical:String,textColor:Int,textSize:Float){
        // This throws NumberFormatException if magical is not an integer string.
        val current = magical.toInt()
        magicTextName.apply {
            setTextSize(textSize)
            setTextColor(textColor)
            // For example, "3" gives the name plus "III" with the star view hidden, and "7" gives
            // the bare name with a visible "7星". "0" or a negative value gives the bare name with
            // the star view hidden.
            text=if (current in 1..5){
                val romanStr = when (current) {
                    1 -> "I"
                    2 -> "II"
                    3 -> "III"
                    4 -> "IV"
                    5 -> "V"
                    else -> current.toString()
                }
                magicalName+romanStr
            }else{
                visibility=VISIBLE
                magicalName
            }
        }

        magicTextStart.apply {
            setTextSize(textSize)
            setTextColor(textColor)
            text="${current}星"
            visibility=if(current <= 5) GONE else VISIBLE
        }

    }
}
