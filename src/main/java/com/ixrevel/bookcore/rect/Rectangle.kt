/*
 * Pairs a string id and an object with a rect and an optional drawing rect.
 */
package com.ixrevel.bookcore.rect

import android.graphics.RectF

data class Rectangle(
    val id: String,
    var rect: RectF,
    var drawRect: RectF?, //绘制时用的rect
    var obj: Any?
)
