/*
 * Integer layout codes returned by PilotageItemBean.viewType.
 */
package com.bramebex.readers.ui.chat.bean

import androidx.annotation.Keep

@Keep
object PilotageViewType {
    val left = 1
    val right = 2
    val share = 3
    val footer = 4
}
