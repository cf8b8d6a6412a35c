package com.dralanex.solsania.service.lessonfeedback

/**
 * Plays the adaptive practice loop's voice-over cues.
 */
interface PracticeLoopVoiceOverPlayerType {

    /** Seconds left on the cue currently sounding; 0 once it finished or while nothing plays. */
    val remainingPlaybackTime: Double

    /** Speaks [voiceOver], stopping whatever is currently sounding first. */
    fun play(voiceOver: PracticeLoopVoiceOver)

    /** Stops the cue currently sounding, if any. */
    fun stop()

    /** Stops the currently sounding cue only when it is a tempo cue; any other cue keeps playing. */
    fun stopTempoCues()
}
