/*
 * Pairs a paused flag with one of thirteen PauseEventType values naming where the pause or resume
 * came from.
 */
package com.dralanex.solsania.model.interactions

data class PauseEvent(val isPaused: Boolean, val type: PauseEventType) {
    enum class PauseEventType {
        UI,
        BACKGROUND,
        ACTIVITY_FINISHED,
        PRACTICE_LOOP,
        INTERRUPTION,
        ROUTE_CHANGE,
        DID_ACTIC_VIDEO,
        RECORDING,
        NO_AUDIO_INPUT,
        NO_MIDI_DEVICE,
        ANIMATION_SCALE_WARNING,
        RESTART,
        LOW_PERFORMANCE,
    }
}
