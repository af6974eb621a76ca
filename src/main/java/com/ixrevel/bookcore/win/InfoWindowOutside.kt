package com.ixrevel.bookcore.win

import android.graphics.RectF
import com.ixrevel.bookcore.pinyin.Pinyin

/**
 *@property icon 资源id
 */
data class InfoWindowOutside(val id:String,val rectF: RectF,val icon:Int,var content: String,var textSize:Float,var  pinyins:List<Pinyin>)
