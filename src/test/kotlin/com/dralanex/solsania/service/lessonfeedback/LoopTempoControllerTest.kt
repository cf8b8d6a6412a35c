/*
 * Builds a LoopTempoController over a real TaskAppStateService, a relaxed menu proxy whose calls
 * land in a CallLog, and a shared flow that receives each published tempo factor. The init block
 * subscribes to the controller's change flow and to the tempo flow, sets the learner's tempo to
 * 0.9 and has the controller remember it, so every test starts from that tempo. The tests then
 * step the tempo down and up and compare the returned factors, change events, published factors
 * and menu text.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.service.CallLog
import com.dralanex.solsania.service.relaxed
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The practice loop's automatic tempo: slow down from the learner's tempo, climb back, never past it. */
@RunWith(RobolectricTestRunner::class)
class LoopTempoControllerTest {
    /**
     * Unconfined runs the collectors at once inside the emitting call, so both lists are filled
     * before each assertion.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val appState = TaskAppStateService()
    private val menu = CallLog()
    /**
     * The buffer of 8 holds factors for the collector instead of making the emitter wait for it.
     */
    private val tempoFlow = MutableSharedFlow<TempoFactor>(extraBufferCapacity = 8)
    private var autoTempo = true
    /**
     * The lambda is read on every call, so a test can switch auto tempo off after construction.
     */
    private val controller = LoopTempoController(appState, relaxed(menu), tempoFlow, scope) { autoTempo }
    private val changes = mutableListOf<LoopTempoChange>()
    private val published = mutableListOf<TempoFactor>()

    init {
        controller.tempoChangeFlow.onEach { changes += it }.launchIn(scope)
        tempoFlow.onEach { published += it }.launchIn(scope)
        appState.setTempoFactor(0.9)
        // The collectors start before the tempo is set, and the 0.9 set here is what
        // rememberOriginalTempo keeps as the ceiling.
        controller.rememberOriginalTempo()
    }

    @Test
    fun slowsDownThenClimbsBackToTheOriginalTempoAndStops() {
        // 0.9 - 0.2 = 0.7; each later slowDown takes off 0.1.
        assertEquals(0.7, controller.initialSlowDown(), 1e-9)
        assertEquals(0.6, controller.slowDown(), 1e-9)
        assertEquals(0.5, controller.slowDown(), 1e-9)
        assertEquals(0.5, controller.slowDown(), 1e-9) // the loop's floor
        assertFalse(controller.isAtOriginalTempo())
        assertEquals(0.6, controller.speedUp(), 1e-9)
        assertEquals(0.7, controller.speedUp(), 1e-9)
        assertEquals(0.8, controller.speedUp(), 1e-9)
        assertEquals(0.9, controller.speedUp(), 1e-9)
        assertEquals(0.9, controller.speedUp(), 1e-9) // never above the learner's tempo
        assertTrue(controller.isAtOriginalTempo())

        assertEquals(0.9, appState.currentAppState.currentTempoFactor, 1e-9)
        // Calls that leave the tempo unchanged, at the floor or at 0.9, add no change, and the
        // step onto 0.9 is REACHED_REGULAR instead of INCREASED.
        assertEquals(
            listOf(LoopTempoChange.DECREASED, LoopTempoChange.DECREASED, LoopTempoChange.DECREASED,
                LoopTempoChange.INCREASED, LoopTempoChange.INCREASED, LoopTempoChange.INCREASED, LoopTempoChange.REACHED_REGULAR),
            changes,
        )
        // Each of the nine calls publishes its factor, unchanged ones included.
        assertEquals(listOf(0.7, 0.6, 0.5, 0.5, 0.6, 0.7, 0.8, 0.9, 0.9), published)
        // Only the first call's text is checked: 0.7 shown as "70 %".
        assertEquals(listOf("70 %"), menu.named("setCurrentTempoText").first())
    }

    @Test
    fun withoutAutoTempoNothingChanges() {
        autoTempo = false
        // With auto tempo off, the calls just return the remembered 0.9 and emit nothing on either
        // flow.
        assertEquals(0.9, controller.initialSlowDown(), 1e-9)
        assertEquals(0.9, controller.speedUp(), 1e-9)
        assertTrue(controller.isAtOriginalTempo())
        assertTrue(changes.isEmpty())
        assertTrue(published.isEmpty())
    }
}
