package com.ixrevel.bookcore.text

import android.content.Context

import unnamed.BookCore

/**
 * The reader's saved settings, kept in the "book_read_config" preferences of the context given to
 * BookCore. Read once, on first use; save() writes the current values back.
 */
object ReadBookConfig {
    private const val PREFS = "book_read_config"
    private const val KEY_TEXT_SIZE = "textSize"
    private const val KEY_SHOW_BOTTOM_INFO_WIN = "showBottomInfoWin"

    /**
     * textSize is the text books' body size in sp; showBottomInfoWin shows the text panel of a
     * tapped box on picture-book pages.
     */
    class Config(var textSize: Int, var showBottomInfoWin: Boolean)

    val config: Config by lazy {
        val prefs = BookCore.getContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        Config(
            prefs?.getInt(KEY_TEXT_SIZE, 20) ?: 20,
            prefs?.getBoolean(KEY_SHOW_BOTTOM_INFO_WIN, true) ?: true
        )
    }

    fun save() {
        BookCore.getContext()?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)?.edit()
            ?.putInt(KEY_TEXT_SIZE, config.textSize)
            ?.putBoolean(KEY_SHOW_BOTTOM_INFO_WIN, config.showBottomInfoWin)
            ?.apply()
    }
}
