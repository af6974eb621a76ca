/*
 * Serializable holder pairing a word with two pinyin strings, kept from shrinking.
 */
package com.ixrevel.bookcore.pinyin

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class Pinyin : Serializable {
    var word: String = ""
    var pinYin: String = ""
    var pinYin2: String = ""
}
