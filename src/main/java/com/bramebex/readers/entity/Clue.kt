/*
 * One clue linked to its chapter by chapterId, with Chinese and English text and voice URLs and
 * pinyin forms.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

import com.ixrevel.bookcore.pinyin.Pinyin

import java.io.Serializable

/**
 * Only pinYinList has a default (an empty list); every other field must be passed to the
 * constructor.
 */
@Keep
data class Clue(
    val chContentText: String,
    val chVoiceUrl: String,
    val chapterId: String,
    val enContentText: String,
    val enVoiceUrl: String,
    val id: String,
    val pinYinList: List<Pinyin>? = listOf(),
    val pinyin: String,
    val sortNumber: Int,
    val xa: Int,
    val xb: Int,
    val ya: Int,
    val yb: Int
): Serializable
