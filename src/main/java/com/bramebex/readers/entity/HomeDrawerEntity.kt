/*
 * Pairs an integer image value with an integer type; neither may be null.
 */
package com.bramebex.readers.entity

data class HomeDrawerEntity(
    val image: Int,
    val type: Int
)
