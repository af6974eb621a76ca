/*
 * Holds a circle's id and fixed center, with changeable radius and color.
 */
package com.ixrevel.bookcore.circle

import android.graphics.PointF

data class Circle(
    val id: Int,
    val center: PointF,
    var radius: Float,
    var color: Int
)
