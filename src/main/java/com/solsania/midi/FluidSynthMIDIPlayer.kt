/*
 * Plays a MIDI file through a native player identified by a Long handle, while a Kotlin parse of
 * the same file supplies its length, resolution and first tempo event. Conversions between ticks
 * and milliseconds use the current bpm and the file's resolution, so both results shift when bpm
 * is set. The owner polls checkUpdatePlayerStatus to detect the end of playback, which fires the
 * completion callback and then rewinds by reloading the native player. release frees the native
 * handle.
 */
package com.solsania.midi

import com.solsania.midi.parser.MidiFile
import com.solsania.midi.parser.MidiTrack
import com.solsania.midi.parser.event.meta.Tempo
import com.solsania.midi.parser.util.MidiUtil
import java.io.File

class FluidSynthMIDIPlayer(
    private val midiPath: String
) : FluidSynthPlayerCallback {
    private val midiFile: MidiFile = MidiFile(File(midiPath))

    private var completionCallback: (() -> Unit)? = null

    /**
     * Handle returned by the native load; reload replaces it, so a copy held elsewhere goes stale.
     */
    private var playerRef: Long

    /**
     * Uses the single current bpm instead of the file's tempo events, so it changes whenever bpm
     * is assigned.
     */
    val durationInMillis: Long
        get() = MidiUtil.ticksToMillis(
            midiFile.lengthInTicks,
            bpm.toFloat(),
            midiFile.resolution
        )

    val positionInMillis: Long
        get() = MidiUtil.ticksToMillis(
            currentTick(playerRef),
            bpm.toFloat(),
            midiFile.resolution
        )

    /**
     * Starts at 120 regardless of initialTempo; every assignment pushes the tempo to the current
     * native handle.
     */
    var bpm: Double = 120.0
        set(value) {
            field = value
            setTempo(tempo = value, playerRef)
        }

    private val initialTempo: Double

    val invalidInitialTempo: Boolean

    init {
        MidiNativeLib.ensureLoaded()
        playerRef = load(midiPath)

        // Takes the first Tempo event found, walking the tracks in order, or falls back to 120
        // when none exists.
        val firstInitialTempo = midiFile
            .tracks
            .flatMap(MidiTrack::getEvents)
            .filterIsInstance<Tempo>()
            .firstOrNull()

        initialTempo = firstInitialTempo?.bpm ?: 120.0
        // True exactly when the 120 fallback was used.
        invalidInitialTempo = firstInitialTempo == null
    }

    fun play() {
        play(playerRef)
    }

    /**
     * Loads a fresh native player from the path, which resets its position; the self-assignment of
     * bpm reapplies the tempo to the new handle.
     */
    fun reload() {
        pause(playerRef)
        unload(playerRef)
        playerRef = load(midiPath)
        bpm = bpm // force set tempo
    }

    fun pause() {
        pause(playerRef)
    }

    /**
     * The position is in milliseconds and is converted to ticks with the current bpm.
     */
    fun seek(position: Long) {
        val ticks = MidiUtil.millisToTicks(
            position,
            bpm.toFloat(),
            midiFile.resolution
        )

        seek(ticks, playerRef)
    }

    /**
     * Rewinds to the start by reloading.
     */
    fun stop() {
        pause(playerRef)
        reload()
    }

    fun release() {
        unload(playerRef)
    }

    fun setCompletionCallback(playbackFinished: () -> Unit) {
        completionCallback = playbackFinished
    }

    /**
     * On reaching or passing the last tick, the callback runs before stop() rewinds the player.
     */
    fun checkUpdatePlayerStatus() {
        val currentTick = currentTick(playerRef)

        if (currentTick >= midiFile.lengthInTicks) {
            completionCallback?.invoke()
            stop()
        }
    }

    override fun onTickUpdated(tick: Long) {
    }

    private external fun load(midiPath: String): Long

    private external fun play(playerRef: Long)

    private external fun pause(playerRef: Long)

    private external fun seek(ticks: Long, playerRef: Long)

    private external fun setTempo(tempo: Double, playerRef: Long)

    private external fun currentTick(playerRef: Long): Long

    private external fun mpqn(playerRef: Long): Int

    private external fun bpm(playerRef: Long): Long

    private external fun unload(playerRef: Long)
}
