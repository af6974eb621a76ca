/*
 * Holds a dialog type plus an account and a child account, either possibly null.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep
import com.bramebex.readers.repository.ChildrenAccount

@Keep
data class DialogNetEntity(
    var type: Int,
    var accountInfoBean: AccountInfoEntity?,
    var childrenAccount: ChildrenAccount?
)
