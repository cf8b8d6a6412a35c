/*
 * Declares one callback that receives the id of a file whose playback has finished.
 */
package com.dralanex.mirga.wrapper.audio.output

interface AudioOutputListener {
    fun onAudioPlaybackFinished(fileId: String)
}
