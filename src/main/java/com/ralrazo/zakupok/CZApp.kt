/*
 * Reads the saved theme choice when the process starts, falling back to light mode, and applies it
 * before any screen opens.
 */
package com.ralrazo.zakupok

import android.app.Application
import android.preference.PreferenceManager
import com.ralrazo.zakupok.utilite.ThemeHelper

class CZApp : Application() {

    override fun onCreate() {
        super.onCreate()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this@CZApp)
        val theme = preferences.getString("themePref", ThemeHelper.LIGHT_MODE)
        ThemeHelper.applyTheme(theme!!)
    }
}
