/*
 * Inflates magic_text_view into this LinearLayout and shows a name with a level. setData parses
 * the level string and sets both text sizes. Levels 1–5 are added to the name as spaced Roman
 * numerals. For any other level the name stands alone, and the numeric view is shown only when the
 * level is above 5.
 */
package com.ixrevel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixrevel.tope_base.R

class MagicTextView constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs){
    private val magicTextName:TextView
    private val magicTextStart:TextView
    init {
        LayoutInflater.from(context).inflate(R.layout.magic_text_view, this)
        magicTextName = findViewById(R.id.magicTextName)
        magicTextStart = findViewById(R.id.magicTextStart)
    }
    fun setData(magicalName:String,magical:String,textSize:Float){
        // magical must be decimal integer text. toInt throws NumberFormatException otherwise.
        val intLevel = magical.toInt()
        magicTextName.textSize = textSize
        // For example, ("X", "3") shows "X  III", while ("X", "7") shows "X" in the name view and
        // "7" in the numeric view.
        if(intLevel in 1..5){
            magicTextName.text = magicalName+when(intLevel){
                1->"  I"
                2->"  II"
                3->"  III"
                4->"  IV"
                5->"  V"
                else->{
                    magical.toInt().toString()
                }
            }
        }else{
            magicTextName.visibility = VISIBLE
            magicTextName.text = magicalName
        }
        magicTextStart.textSize = textSize
        magicTextStart.text = intLevel.toString()
        // Levels of 5 or less, including 0 and negative ones, hide the numeric view.
        magicTextStart.visibility = if(intLevel<=5) View.GONE else View.VISIBLE
    }
}
