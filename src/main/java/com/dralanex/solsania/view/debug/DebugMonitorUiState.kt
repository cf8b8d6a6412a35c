/*
 * Carries the debug monitor's readings as preformatted strings, plus a few override flags and
 * build lines. Every field has an empty or false default, so a state can be built before any data
 * arrives. Three computed getters group the strings into section lists, rebuilding each list on
 * every read.
 */
package com.dralanex.solsania.view.debug

data class DebugMonitorUiState(
    val currentTiming: String = "",
    val linearMusicalTime: String = "",
    val energy: String = "",
    val inputPeak: String = "",
    val pitches: String = "",
    val aggregated: String = "",
    val chords: String = "",
    val activeExpectations: String = "",
    val evaluatedExpectations: String = "",
    val noteFeedback: String = "",
    val frameDropCount: String = "",
    val mirgaLoad: String = "",
    val audioState: String = "",
    val dspLoad: String = "",
    val audioBufferFillSize: String = "",
    val fps: String = "",
    val pilOverrideEnabled: Boolean = false,
    val pilScore: Float = 0f,
    val forcePracticeLoopInAcoustic: Boolean = false,
    val forceLoopSuccessInAcoustic: Boolean = false,
    val forceAutoTempoInAcoustic: Boolean = false,
    val showTrainerOverlay: Boolean = false,
    val buildLines: List<String> = emptyList(),
) {
    /**
     * Two entries, current timing first and then linear musical time.
     */
    val timingLines: List<String>
        get() = listOf(
            currentTiming,
            linearMusicalTime,
        )

    /**
     * Always eight entries in this order; empty strings are kept, so the list size never changes.
     */
    val performanceLines: List<String>
        get() = listOf(
            energy,
            inputPeak,
            pitches,
            aggregated,
            chords,
            activeExpectations,
            evaluatedExpectations,
            noteFeedback,
        )

    /**
     * The order differs from the field declarations: dspLoad comes before audioState here.
     */
    val engineLines: List<String>
        get() = listOf(
            frameDropCount,
            mirgaLoad,
            dspLoad,
            audioState,
            audioBufferFillSize,
            fps,
        )
}
