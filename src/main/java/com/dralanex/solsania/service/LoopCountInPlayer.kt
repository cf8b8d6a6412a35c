/*
 * Plays a count-in of metronome clicks before a task loop, timed from the current task app state.
 * play reads the click pattern, tick length and tempo, aligns the first click to the clock's
 * phase, then queues one executor callback per click; each callback asks the lazily built high or
 * low player to play at an exact system time. Handles are kept in scheduledClicks so that cancel,
 * which play itself calls first, can drop pending callbacks and stop both players.
 */
package com.dralanex.solsania.service

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.model.systemtiming.time.ExecutionHandle
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppState
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.util.MetronomePathResolver
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlin.math.min
import kotlin.math.sign

class LoopCountInPlayer(
    private val audioFactory: AudioFactory<AudioPlayer>,
    private val taskAppStateService: TaskAppStateServiceType,
    private val systemTiming: SystemTiming
) {
    private companion object {
        const val highClickResource = "click_high.wav"
        const val lowClickResource = "castanets.wav"
        const val maxSchedulingLead = 0.25
    }

    private val highClick by lazy {
        audioFactory.create(Asset.audio(MetronomePathResolver.getAudio(highClickResource)))
    }

    private val lowClick by lazy {
        audioFactory.create(Asset.audio(MetronomePathResolver.getAudio(lowClickResource)))
    }

    private val scheduledClicks = mutableListOf<ExecutionHandle>()

    /**
     * Returns the count-in length in ticks, or 0.0 when no count-in applies; for example, 0.5
     * ticks per click with the sequence "HLLL" gives 0.5 × 4 = 2.0.
     */
    fun getCountInMusicalLength(): Double {
        val appState = taskAppStateService.currentAppState
        if (appState.countInSequence.isEmpty() ||
            appState.countInTicksPerClick <= 0.0 ||
            appState.currentTaskTempo <= 0.0
        ) {
            return 0.0
        }

        return appState.countInTicksPerClick * appState.countInSequence.length
    }

    fun play(walkInStartTime: Double, shouldPlay: () -> Boolean): Double {
        cancel()

        val appState = taskAppStateService.currentAppState
        val countInSequence = appState.countInSequence
        if (countInSequence.isEmpty() ||
            appState.countInTicksPerClick <= 0.0 ||
            appState.currentTaskTempo <= 0.0
        ) {
            return 0.0
        }

        val musicalTime = MIRLinearMusicalTime(0.0, 0.0, appState.currentTaskTempo)
        val clickIntervalTime = musicalTime.systemTimeAt(appState.countInTicksPerClick)
        if (clickIntervalTime <= 0.0) {
            return 0.0
        }

        val clock = appState.taskStartTime + appState.startPlayTime - walkInStartTime
        val clickIntervalUnits = appState.countInTicksPerClick
        // Reduces the clock to a remainder in [0, clickIntervalUnits); the interval is positive
        // here, so a negative remainder is shifted up, and a clock of -1.5 with an interval of 1.0
        // gives -0.5 and then 0.5.
        val phase = clock % clickIntervalUnits
        val phaseFromNextClick = if (
            phase == 0.0 || phase.sign == clickIntervalUnits.sign
        ) {
            phase
        } else {
            phase + clickIntervalUnits
        }
        val firstClickDelay = musicalTime.systemTimeAt(phaseFromNextClick)
        // Each callback fires this much before its click so the player can schedule the click at
        // the exact time; with a 0.4 interval the lead is 0.2, never more than half a click.
        val schedulingLead = min(maxSchedulingLead, clickIntervalTime / 2)
        val startAt = systemTiming.now()

        // Characters other than 'H' and 'L' schedule nothing but still take up a slot, so they act
        // as rests.
        countInSequence.forEachIndexed { index, click ->
            val player = when (click) {
                'H' -> highClick
                'L' -> lowClick
                else -> null
            } ?: return@forEachIndexed

            val delayFromStart = index * clickIntervalTime
            val clickTime = startAt + firstClickDelay + delayFromStart
            val scheduledAt = firstClickDelay + delayFromStart - schedulingLead

            val handle = systemTiming.executor.executeIn(scheduledAt) {
                // shouldPlay is checked when the callback runs, so clicks can still be suppressed
                // after they are scheduled.
                if (shouldPlay()) {
                    player.schedulePlayback(clickTime, 0.0, 0.0)
                }
            }
            scheduledClicks.add(handle)
        }

        // The returned length covers the clicks only and leaves out firstClickDelay.
        return clickIntervalTime * countInSequence.length
    }

    fun cancel() {
        // With nothing queued, this returns early, so the lazy players are neither stopped nor
        // built.
        if (scheduledClicks.isEmpty()) return

        scheduledClicks.forEach { systemTiming.executor.cancel(it) }
        scheduledClicks.clear()

        highClick?.stop()
        lowClick?.stop()
    }
}
