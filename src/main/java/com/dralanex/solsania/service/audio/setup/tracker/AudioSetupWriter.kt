/*
 * Write side of audio setup: feeds in and clears the streams of running audio IO systems.
 */
package com.dralanex.solsania.service.audio.setup.tracker

import com.dralanex.solsania.view.audio.IOSystemOptions
import kotlinx.coroutines.flow.Flow

interface AudioSetupWriter {
    fun attachAudioEngineStream(stream: Flow<Set<IOSystemOptions>>)
    fun detachAllAudioEngineStreams()
}
