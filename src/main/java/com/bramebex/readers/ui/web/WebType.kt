package com.bramebex.readers.ui.web

/**
 * Integer codes for web page kinds, numbered 0 to 3 with Default as 0.
 */
class  WebType {
    companion object {
        @JvmStatic
        val Default = 0
        @JvmStatic
        val ReadPay = 1
        @JvmStatic
        val CollegePay = 2
        @JvmStatic
        val PeasPay = 3
    }
}
