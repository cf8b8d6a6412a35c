/*
 * Contract for the two persisted highlight counters, which can be read, incremented or reset.
 */
package com.dralanex.solsania.view.hud.pause.menu

interface PauseMenuStoreType {
    val restartHighlightCount: Int
    val tempoHighlightCount: Int

    fun incrementRestartHighlightCount()
    fun incrementTempoHighlightCount()
    fun clear()
}
