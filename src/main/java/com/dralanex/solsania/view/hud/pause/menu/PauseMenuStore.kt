/*
 * Persists two counters, for restart and tempo highlights, through extension properties on
 * SharedPreferences; the getters read them on each access.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.SharedPreferences
import com.solsania.host.extension.restartHighlightedCount
import com.solsania.host.extension.tempoHighlightedCount

class PauseMenuStore(private val preferences: SharedPreferences) : PauseMenuStoreType {

    override val restartHighlightCount: Int
        get() = preferences.restartHighlightedCount

    override val tempoHighlightCount: Int
        get() = preferences.tempoHighlightedCount

    /**
     * Reads and then writes with no locking, so two concurrent calls can both store the same count
     * + 1.
     */
    override fun incrementRestartHighlightCount() {
        val count = preferences.restartHighlightedCount
        preferences.restartHighlightedCount = count + 1
    }

    override fun incrementTempoHighlightCount() {
        val count = preferences.tempoHighlightedCount
        preferences.tempoHighlightedCount = count + 1
    }

    /**
     * Resets both counters to zero.
     */
    override fun clear() {
        preferences.restartHighlightedCount = 0
        preferences.tempoHighlightedCount = 0
    }
}
