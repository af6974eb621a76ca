/*
 * A Parcelable guide card holding ids, type, name, image, content and audio; @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.bramebex.readers.pilot.guide

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PilotGuideDialogEntity(
    val id: String? = "",
    val levelId: String?,
    val cardType: Int,
    val name: String?,
    val cardImage: String?,
    val typeName: String?,
    val carContent: String?,
    val carAudio:String?
) : Parcelable
