/*
 * Holds a polyline's id and its point list; dashed drawing defaults off.
 */
package com.ixrevel.bookcore.polyline

import android.graphics.PointF

data class Polyline(
    val id: Int,
    val points: List<PointF>,
    var isDashLine: Boolean = false
)
