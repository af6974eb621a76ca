/*
 * Holds the server's reply for an Alipay order; each field may be null and defaults to an empty
 * string.
 */
package com.bramebex.readers.pay.ali

import androidx.annotation.Keep

@Keep
data class AliPayEntity(
    /**订单id*/
    val payOrderId: String? = "",
    val sign: String? = "",
    /**支付参数*/
    val payParams: String? = "",
    /**预订单id*/
    val prepayId: String? = "",
)
