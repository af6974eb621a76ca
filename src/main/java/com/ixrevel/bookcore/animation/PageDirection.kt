/*
 * Page direction values, with NONE for when neither PREV nor NEXT applies.
 */
package com.ixrevel.bookcore.animation

enum class PageDirection {
    NONE,
    PREV,
    NEXT
}
