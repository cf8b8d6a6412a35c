package com.dralanex.solsania.view.hud.pause.menu

import android.content.SharedPreferences
import com.solsania.host.extension.getRestartHighlightedCount
import com.solsania.host.extension.getTempoHighlightedCount
import com.solsania.host.extension.setRestartHighlightedCount
import com.solsania.host.extension.setTempoHighlightedCount

class PauseMenuStore(private val preferences: SharedPreferences) : PauseMenuStoreType {

    /**
     * Read from preferences on every access, never cached.
     */
    override val restartHighlightCount: Int
        get() = preferences.getRestartHighlightedCount()

    override val tempoHighlightCount: Int
        get() = preferences.getTempoHighlightedCount()

    /**
     * Stores the current count plus one.
     */
    override fun incrementRestartHighlightCount() {
        val count = preferences.getRestartHighlightedCount()
        preferences.setRestartHighlightedCount(count + 1)
    }

    override fun incrementTempoHighlightCount() {
        val count = preferences.getTempoHighlightedCount()
        preferences.setTempoHighlightedCount(count + 1)
    }

    /**
     * Sets both counters back to zero.
     */
    override fun clear() {
        preferences.setRestartHighlightedCount(0)
        preferences.setTempoHighlightedCount(0)
    }
}
