/*
 * Describes one settings entry; version text defaults empty and openVersion false.
 */
package com.bramebex.readers.entity

data class SettingsEntity(
    val settingImage: Int,
    val settingName: String,
    val switchType: SettingsType,
    val settingVersion: String = "",
    val openVersion: Boolean = false
)
