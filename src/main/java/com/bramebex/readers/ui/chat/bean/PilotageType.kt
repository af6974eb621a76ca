/*
 * Lists the type strings stored in PilotageItemBean.type. Only their prefixes (Left, Right, Share)
 * decide the layout through viewType, so a new left-side type must start with "Left" to render on
 * the left.
 */
package com.bramebex.readers.ui.chat.bean

import androidx.annotation.Keep

@Keep
object PilotageType {
    val leftText = "LeftText"
    val leftStartPlan = "LeftStartPlan"
    val leftReSelectGrade = "LeftReSelectGrade"
    val leftEnterPlan = "LeftEnterPlan"
    val leftSelectGradeQuestion = "LeftSelectGradeQuestion"

    val leftSelectTextQuestion = "LeftSelectTextQuestion"
    val leftSelectImageQuestion = "LeftSelectImageQuestion"
    val leftTextVideoQuestion = "LeftTextVideoQuestion"
    val leftTextVideoUpload = "LeftTextVideoUpload"
    val share = "Share"

    val leftTextVictory = "LeftTextVictory"
    val leftTextVictoryWithOk = "LeftTextVictoryWithOk"
    val leftTextReward = "LeftTextReward"
    val rightText = "RightText"
    val rightImage = "RightImage"
    val rightVideo = "RightVideo"
    /**
     * "Footer" matches no checked prefix and reaches viewType's else branch.
     */
    val footer = "Footer"
}
