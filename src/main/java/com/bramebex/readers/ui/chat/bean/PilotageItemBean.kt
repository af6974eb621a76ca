/*
 * Holds one chat message item: a type string plus text, audio, image, video, options, share data
 * and two button-enable flags. It is Serializable so it can be passed whole. viewType collapses
 * the type string into one of four layout codes.
 */
package com.bramebex.readers.ui.chat.bean

import androidx.annotation.Keep
import com.bramebex.readers.entity.Option
import com.bramebex.readers.pilot.entity.PilotageOptions
import com.bramebex.readers.pilot.entity.WorksShareEntity
import java.io.Serializable

@Keep
class PilotageItemBean : Serializable {
    var bitmap: String? = null
    /**
     * Defaults to "LeftText", so an item whose type is never set renders in the left layout.
     */
    var type: String = PilotageType.leftText
    var content: String = ""
    var questionId: String = ""
    var contentAudio: String? = null
    var optionList: List<Option>? = null
    var imageUrl = ""
    var videoUrl = ""
    var okEnable = true
    var cancelEnable = true
    var pilotageOptions: List<PilotageOptions>? = null
    var worksShareEntity: WorksShareEntity? = null

    val viewType: Int
        get() {
            // Matching is by case-sensitive prefix. For example, "LeftTextReward" gives left (1)
            // and "RightVideo" gives right (2). Any other value, including "Footer", falls through
            // to footer (4).
            return when {
                type.startsWith("Left") -> PilotageViewType.left
                type.startsWith("Right") -> PilotageViewType.right
                type.startsWith("Share") -> PilotageViewType.share
                else -> PilotageViewType.footer
            }
        }
}
