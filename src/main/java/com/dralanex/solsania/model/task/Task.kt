package com.dralanex.solsania.model.task

import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime
import com.dralanex.solsania.model.playlist.item.AudioPlayItem
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ExpectationsPlayItem
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.MIDIOutPlayItem
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.model.playlist.item.VoiceOverPlayItem

/**
 * A logical task model, that later (upon playing it) gets converted to the playlist
 *
 * @property defaultLoopDuration preferred loop duration for infinite metronome.
 * Task duration can be way too long for practical looping (>20 bars in some cases).
 * thus it makes sense to split the whole task duration into several parts optimal for infinite loops
 * Task can utilize only one infinite metronome at a time, so this does not introduce
 * feasibility problems
 *
 * @property loopStartOffset you don't want infinite metronome to start looping the
 * flyer immediately from its start - give enough time for the student to cue, expect
 *
 * @property taskEndLoopLimit limits the end position while looping, since for
 * sufficiently long tasks looping till the task end becomes pointless (no one has
 * enough power to hold loop. Limit it to 0.5 seconds before task end
 *
 * @property taskStartLoopLimit limits the start position while looping, to prevent looping
 * too close to the task start
 *
 */
data class Task(
    val id: String,
    val type: MIRTaskMode,
    val tempo: Double,
    val tempoFactor: Double = 1.0,
    val duration: Double,
    val listenAudioCue: AudioPlayItem?,
    val playAudioCue: AudioPlayItem?,
    val backingTrack: AudioPlayItem?,
    val flyerItem: FlyerPlayItem,
    val countInMetronomeItem: CountInMetronomePlayItem?,
    val infiniteMetronomePlayItem: InfiniteMetronomePlayItem?,
    val expectationsItem: ExpectationsPlayItem?,
    val handVideoItem: HandVideoPlayItem?,
    var startVoiceOver: VoiceOverPlayItem?,
    var taskRepetition: TaskRepetitionPlayItem?,
    var feedbackConfig: TaskFeedbackConfig = TaskFeedbackConfig.none(),

    var pauseMenuConfig: PauseMenuConfig = PauseMenuConfig.none(),
    val timeSignature: StructuredMusicalTime,
) {
    /**
     * The tempo can only be changed when every present audio item is MIDI output
     * and the pause menu allows it
     */
    fun isTempoChangeable(): Boolean {
        // Absent items are dropped, so with no audio cues or backing track both sizes are 0 and
        // only the pause menu decides.
        val playItems = listOfNotNull(playAudioCue, backingTrack, listenAudioCue)
        return playItems.filterIsInstance<MIDIOutPlayItem>().size == playItems.size &&
                pauseMenuConfig.isTempoChangeable
    }


    /**
     * The flyer must span at least the 2,0,0 musical time, converted to ticks of this task's time
     * signature.
     */
    fun isLoopingAllowed() = flyerItem.duration >= minimumDurationForLooping.toTicks(timeSignature)
    fun isInfiniteMetronomeAllowed() = type == MIRTaskMode.IN_TIME

    private companion object {
        private const val sixteenthsPerBeat = 4.0

        private const val taskEndLoopLimitTime = 0.5

        private const val taskStartLoopLimitTime = 0.25

        val minimumDurationForLooping = StructuredMusicalTime(2, 0, 0)
    }

    /**
     * Body properties are set once at construction, so copy() resets them from constructor values
     * and equals() ignores them.
     */
    var defaultLoopDuration = StructuredMusicalTime(2, 0, 0)
        .toTicks(timeSignature)

    /**
     * Quarter of the time signature's ticks as a Double, e.g. 960 ticks gives 240.0.
     */
    var loopStartOffset = timeSignature.ticks / sixteenthsPerBeat

    /**
     * Converts 0.5 seconds into tempo units per second, e.g. tempo 120 gives 1.0.
     */
    var taskEndLoopLimit = taskEndLoopLimitTime / 60 * tempo

    /**
     * Same conversion for 0.25 seconds, e.g. tempo 120 gives 0.5.
     */
    var taskStartLoopLimit = taskStartLoopLimitTime / 60 * tempo
}
