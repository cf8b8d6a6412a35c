/*
 * Moves the practice loop's tempo between a loop minimum and the learner's original tempo, which
 * rememberOriginalTempo must capture first. Each adjustment reads the current factor from the app
 * state and computes the next one through TempoStep. It then writes the factor back to the app
 * state and the pause menu text, emits it on tempoFlow, and reports its direction on
 * tempoChangeFlow. When isEnabled returns false, every adjustment returns the current factor and
 * changes nothing.
 */
package com.dralanex.solsania.service.lessonfeedback

import com.dralanex.solsania.app.AppConfig
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationWriter
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class LoopTempoController(
    private val taskAppStateService: TaskAppStateServiceType,
    private val pauseMenuConfigWriter: PauseMenuConfigurationWriter,
    private val tempoFlow: MutableSharedFlow<TempoFactor>,
    private val scope: CoroutineScope,
    private val isEnabled: () -> Boolean,
) {

    companion object {
        private const val TAG = "LoopTempoController"
    }

    // ─── State ────────────────────────────────────────────────────────────────────

    var originalTempoFactor: TempoFactor = -1.0
        private set

    /**
     * A buffer of one lets tryEmit hand a change to a slow collector without suspending; once that
     * buffer is full, further changes are dropped.
     */
    private val _tempoChangeFlow = MutableSharedFlow<LoopTempoChange>(extraBufferCapacity = 1)
    val tempoChangeFlow: SharedFlow<LoopTempoChange> = _tempoChangeFlow.asSharedFlow()

    private fun isAutoTempoEnabled(): Boolean = isEnabled()

    /** Capture the learner's original tempo before auto-tempo adjustments begin. */
    fun rememberOriginalTempo() {
        originalTempoFactor = taskAppStateService.currentAppState.currentTempoFactor
    }

    /**
     * Factors are compared with exact equality, and this counts as being at the original tempo
     * whenever auto tempo is off.
     */
    fun isAtOriginalTempo(): Boolean {
        return !isAutoTempoEnabled() || taskAppStateService.currentAppState.currentTempoFactor == originalTempoFactor
    }

    // ─── Tempo control ────────────────────────────────────────────────────────────

    /**
     * First slowdown, by a larger step than the following ones.
     * Without auto tempo the current tempo factor is returned unchanged.
     */
    fun initialSlowDown(): TempoFactor {
        // When disabled, nothing is written or emitted.
        if (!isAutoTempoEnabled()) return taskAppStateService.currentAppState.currentTempoFactor

        return applyNewTempo(decrement = true, step = TempoStep.INCREMENT)
    }

    fun slowDown(): TempoFactor {
        if (!isAutoTempoEnabled()) return taskAppStateService.currentAppState.currentTempoFactor

        return applyNewTempo(decrement = true, step = TempoStep.SECONDARY_INCREMENT)
    }

    fun speedUp(): TempoFactor {
        if (!isAutoTempoEnabled()) return taskAppStateService.currentAppState.currentTempoFactor

        return applyNewTempo(decrement = false, step = TempoStep.SECONDARY_INCREMENT)
    }

    /**
     * The previous factor must be read before publishing, because publishing overwrites the app
     * state it is read from.
     */
    private fun applyNewTempo(decrement: Boolean, step: Double): TempoFactor {
        val previous = taskAppStateService.currentAppState.currentTempoFactor
        val newTempoFactor = getNewTempoFactor(decrement, step)
        publishNewTempoFactor(newTempoFactor)
        emitTempoChange(previous, newTempoFactor)
        return newTempoFactor
    }

    private fun emitTempoChange(previous: TempoFactor, newTempoFactor: TempoFactor) {
        // Nothing is emitted when clamping leaves the factor unchanged.
        if (newTempoFactor == previous) return
        val change = when {
            newTempoFactor < previous -> LoopTempoChange.DECREASED

            // Decreases are checked first, so only a rise that lands exactly on the original tempo
            // counts here: with an original of 1.0, a speedUp from 0.9 to 1.0 gives
            // REACHED_REGULAR.
            newTempoFactor == originalTempoFactor -> LoopTempoChange.REACHED_REGULAR

            else -> LoopTempoChange.INCREASED
        }
        _tempoChangeFlow.tryEmit(change)
    }

    private fun getNewTempoFactor(decrement: Boolean, step: Double): TempoFactor {
        // Adjusted between the lowest tempo factor of 0.5 and the original tempo factor
        return TempoStep.adjusted(
            taskAppStateService.currentAppState.currentTempoFactor,
            decrement,
            step,
            TempoStep.LOOP_MIN_TEMPO_FACTOR,
            originalTempoFactor
        )
    }

    private fun publishNewTempoFactor(newTempoFactor: TempoFactor) {
        taskAppStateService.setTempoFactor(newTempoFactor)
        val tempoTextForFactor = AppConfig.tempoSettings[newTempoFactor]
        // A factor missing from tempoSettings only logs an error; the tempo is still set and
        // emitted.
        if (tempoTextForFactor != null) {
            pauseMenuConfigWriter.setCurrentTempoText(tempoTextForFactor)
        } else {
            SLog.e(TAG, "No tempo text in settings for tempo factor of: " + newTempoFactor)
        }
        // This runs in a launched coroutine so that a suspending emit never blocks the caller;
        // collectors may therefore receive the factor after tempoChangeFlow has reported the
        // change.
        scope.launch { tempoFlow.emit(newTempoFactor) }
    }
}
