/*
 * Info window that also carries a list of Pinyin entries, handing id, rect, content and obj on to
 * InfoWindow.
 */
package com.ixrevel.bookcore.pinyin

import android.graphics.RectF

import com.ixrevel.bookcore.win.InfoWindow

class PinyinInfoWindow(id:String, rect: RectF, content:String, pinyins:List<Pinyin>?, obj:Any)
    : InfoWindow(id, rect, content, obj) {
    var pinyins:List<Pinyin> = ArrayList()
    init {
        // A null argument keeps the empty ArrayList, so the field is never null.
        if (pinyins!=null) {
            this.pinyins = pinyins
        }
    }
}
