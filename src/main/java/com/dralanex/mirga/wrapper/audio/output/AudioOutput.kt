/*
 * Defines audio playback addressed by string identifiers. openAsset or openFile returns an id, and
 * play, stop, pause, seek, schedulePlayback, fadeVolume and the four query methods each take that
 * id. setUpOutput, startOutput, stopOutput and setMasterVolume take no id and so act on the whole
 * output.
 */
package com.dralanex.mirga.wrapper.audio.output

import com.dralanex.mirga.wrapper.audio.AudioConfig

interface AudioOutput {
    fun setUpOutput(config: AudioConfig)
    fun openAsset(
        filePath: String,
        offset: Int,
        length: Int
    ): String // Returns file identifier as String
    fun openFile(filePath: String): String // Returns file identifier as String
    fun play(fileId: String)
    fun stop(fileId: String)
    fun pause(fileId: String)
    fun seek(
        fileId: String,
        position: Double
    )

    fun schedulePlayback(
        fileId: String,
        systemTime: Double,
        offset: Double,
        from: Double
    )

    fun fadeVolume(
        fileId: String,
        newVolume: Double,
        fadeTime: Double
    )

    fun setMasterVolume(volume: Double)
    fun startOutput()
    fun stopOutput()
    fun isCompleted(fileId: String): Boolean
    fun currentPosition(fileId: String): Double
    fun duration(fileId: String): Double
    fun hasFinishedPlayback(fileId: String): Boolean
}
