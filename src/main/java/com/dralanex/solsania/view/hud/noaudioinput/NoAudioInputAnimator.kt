/*
 * Turns each no-pitch signal into a pause request, a shown hint and a tracking event, and hides
 * the hint whenever a pause event reports that playback resumed. Pause requests travel through a
 * private shared flow that the interactions writer takes as a pause source, and both collectors
 * run in the given scope.
 */
package com.dralanex.solsania.view.hud.noaudioinput

import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.service.tracking.Tracking
import com.dralanex.solsania.service.tracking.TrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NoAudioInputAnimator(
    val view: NoAudioInputViewType,
    noPitchesDetectedStream: Flow<Double>,
    pausedStream: Flow<PauseEvent>,
    interactionsWriter: InteractionsWriter,
    trackingService: TrackingService,
    scope: CoroutineScope,
) {

    /**
     * Without replay or buffer, an event emitted while nothing collects is dropped, and emit
     * suspends until current collectors take it.
     */
    private val pauseEventEmitter = MutableSharedFlow<PauseEvent>()

    init {
        noPitchesDetectedStream
            .onEach {
                // Because emit may suspend, the hint and tracking follow only after pause
                // consumers have received the event.
                pauseEventEmitter.emit(PauseEvent(true, PauseEvent.PauseEventType.NO_AUDIO_INPUT))
                view.show()
                trackingService.trackEvent(Tracking.Keys.Audio.NO_PITCH_DETECTED.value)
            }
            .launchIn(scope)

        // Hide the hint once playback is resumed
        pausedStream
            .filter { !it.isPaused }
            .onEach { view.hide() }
            .launchIn(scope)

        interactionsWriter.addPauseSource(pauseEventEmitter)
    }
}
