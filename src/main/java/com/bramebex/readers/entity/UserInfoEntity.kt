/*
 * Holds user account fields, each nullable with a placeholder default such as -1, "--" or "-", so
 * a no-argument instance already has values.
 */
package com.bramebex.readers.entity

import androidx.annotation.Keep

@Keep
data class UserInfoEntity(
    val accountGradeId:String? = null,
    val gradeList: List<AccountInfoBean.GradeListDTO>? = null,
    val rewards: Int? = -1,
    val name: String? = "--",
    val childrenSex: Int? = -1,
    val childrenSexStr: String? = "-",
    val childrenBirth: String? = "----/--/--",
    val gradeId: String? = ""
)
