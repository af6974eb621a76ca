/*
 * Holds a marker's id and drawable icon at a changeable x, y position.
 */
package com.ixrevel.bookcore.marker

import android.graphics.drawable.Drawable

data class Marker (
    val id: Int,
    var x: Float,
    var y: Float,
    var icon: Drawable //图标
)
