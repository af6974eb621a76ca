package com.bramebex.readers.ui.chat.bean

import androidx.annotation.Keep

@Keep
object PilotageViewType {
    val Left = 1
    val Right = 2
    val Share = 3
    val Footer = 4
}
