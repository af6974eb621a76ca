package com.bramebex.readers.ui.web

/**
 * Integer codes for web page kinds, numbered 0 to 3 with default as 0.
 */
class  WebType {
    companion object {
        @JvmStatic
        val default = 0
        @JvmStatic
        val readPay = 1
        @JvmStatic
        val collegePay = 2
        @JvmStatic
        val peasPay = 3
    }
}
