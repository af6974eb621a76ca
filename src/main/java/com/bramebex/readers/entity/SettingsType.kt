/*
 * Enumerates the kinds a settings entry can carry in its switchType.
 */
package com.bramebex.readers.entity

enum class SettingsType {
    UpdateInterest,
    ClearCache,
    UpdateApp,
    UserAgreement,
    onUserPrivacy,
    CallPhone,
    Complaints,
    onLogOff,
    OnPersonalize
}
