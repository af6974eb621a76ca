/*
 * Holds web page URL constants; three end in a timestamp query, and the share URL ends in a workId
 * parameter for callers to fill in.
 */
package com.bramebex.readers.ui.web

class WebUrlLauncher {
    companion object {
        /**
         * Each timestamp is read once, when the companion initializes, not on every read.
         */
        @JvmStatic
        val add_Teacher = "https://mall.example" + "/#/pages/promotion/addTeacher" + "?t=" + System.currentTimeMillis()
        @JvmStatic
        val go_Exchange = "https://exchange.example" + "?t=" + System.currentTimeMillis()
        @JvmStatic
        val Web_Peas = "https://mall.example" + "/#/pages/index/index" + "?t=" + System.currentTimeMillis()
        @JvmStatic
        val sharePilotWorkUrl =  "https://mall.example" +"/#/pagesMiDou/share/shareWork?workId="
    }
}
