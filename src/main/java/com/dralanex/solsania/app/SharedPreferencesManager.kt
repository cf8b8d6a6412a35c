/*
 * Reads and writes boolean, int and long values in the private preferences file Feedback, which is
 * fetched from the context on each access.
 */
package com.dralanex.solsania.app

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager(private val context: Context) {

    private val sharedPreferences: SharedPreferences
        get() {
            return context.getSharedPreferences(FEEDBACK, Context.MODE_PRIVATE)
        }

    /**
     * Missing keys return false, 0 or 0L, so an unset key looks the same as a stored default.
     */
    fun bool(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun integer(key: String): Int {
        return sharedPreferences.getInt(key, 0)
    }

    fun long(key: String): Long {
        return sharedPreferences.getLong(key, 0)
    }

    fun setBool(key: String, newValue: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, newValue)
        // apply updates memory at once and writes to disk in the background, so later reads see
        // the new value.
        editor.apply()
    }

    fun setInteger(key: String, newValue: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, newValue)
        editor.apply()
    }

    fun setLong(key: String, newValue: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, newValue)
        editor.apply()
    }

    companion object {
        private const val FEEDBACK = "Feedback"
    }
}
