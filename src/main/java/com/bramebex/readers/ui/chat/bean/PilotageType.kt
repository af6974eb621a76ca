package com.bramebex.readers.ui.chat.bean

import androidx.annotation.Keep

@Keep
object PilotageType {
    val LeftText = "LeftText"
    val LeftStartPlan = "LeftStartPlan"
    val LeftReSelectGrade = "LeftReSelectGrade"
    val LeftEnterPlan = "LeftEnterPlan"
    val LeftSelectGradeQuestion = "LeftSelectGradeQuestion"

    val LeftSelectTextQuestion = "LeftSelectTextQuestion"
    val LeftSelectImageQuestion = "LeftSelectImageQuestion"
    val LeftTextVideoQuestion = "LeftTextVideoQuestion"
    val LeftTextVideoUpload = "LeftTextVideoUpload"
    val Share = "Share"

    val LeftTextVictory = "LeftTextVictory"
    val LeftTextVictoryWithOk = "LeftTextVictoryWithOk"
    val LeftTextReward = "LeftTextReward"
    val RightText = "RightText"
    val RightImage = "RightImage"
    val RightVideo = "RightVideo"
    val Footer = "Footer"
}
