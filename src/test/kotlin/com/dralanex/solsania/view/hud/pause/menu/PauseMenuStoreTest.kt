/*
 * Writes highlight counts through one PauseMenuStore and reads them back through fresh stores over
 * the same app preferences. This shows that the counts live in the preferences, not in the store
 * instance. It also shows that clear zeroes both counts for every later store.
 */
package com.dralanex.solsania.view.hud.pause.menu

import com.solsania.host.extension.appPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How often the pause menu has highlighted restart and tempo is kept in the app preferences, across menus. */
@RunWith(RobolectricTestRunner::class)
class PauseMenuStoreTest {
    /**
     * A getter, so each store is handed the preferences that appPreferences returns at that
     * moment.
     */
    private val preferences get() = RuntimeEnvironment.getApplication().appPreferences

    @Test
    fun countsSurviveANewStoreAndClearResetsBoth() {
        PauseMenuStore(preferences).apply {
            incrementRestartHighlightCount()
            incrementRestartHighlightCount()
            incrementTempoHighlightCount()
        }
        val next = PauseMenuStore(preferences)
        assertEquals(2, next.restartHighlightCount)
        assertEquals(1, next.tempoHighlightCount)

        // clear on one store resets what every store built afterwards reads.
        next.clear()
        assertEquals(0, PauseMenuStore(preferences).restartHighlightCount)
        assertEquals(0, PauseMenuStore(preferences).tempoHighlightCount)
    }
}
