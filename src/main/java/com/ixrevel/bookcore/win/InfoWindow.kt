/*
 * Holds an annotation window's id, text, rectangle and attached object, plus a bounds Rect that
 * starts empty.
 */
package com.ixrevel.bookcore.win

import android.graphics.Rect
import android.graphics.RectF

/**
 * 标注窗口
 *
 */
open class InfoWindow(id: String, rect: RectF, content: String, obj: Any) {
    var id: String
    var content: String
    var rect: RectF?
    var obj: Any?
    var bounds: Rect
    
    init {
        this.id = id
        this.content = content
        this.rect = rect
        this.obj = obj
        bounds = Rect()
    }
}
