/*
 * Turns engine and app lifecycle callbacks into a stream of READY or STOPPED values, which readers
 * collect through audioStateStream. Setup and foreground publish READY; teardown and background
 * publish STOPPED.
 */
package com.dralanex.solsania.service.audio.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AudioStateNotifier(private var scope: CoroutineScope): AudioStateReader, AudioStateWriter {

    override var audioStateStream: Flow<AudioState>

    private val audioStateFlow: MutableSharedFlow<AudioState>

    private fun publishState(state: AudioState) {
        // Launching lets non-suspending callbacks emit; the caller returns before the value
        // reaches any collector.
        scope.launch { audioStateFlow.emit(state) }
    }

    init {
        // With default settings nothing is replayed, so a collector only sees states emitted after
        // it subscribes.
        val flow = MutableSharedFlow<AudioState>()
        audioStateFlow = flow
        audioStateStream = flow
    }

    override fun audioEngineDidSetUp() {
        publishState(AudioState.READY)
    }

    override fun audioEngineDidTearDown() {
        publishState(AudioState.STOPPED)
    }

    override fun appDidEnterForeground() {
        publishState(AudioState.READY)
    }

    override fun appDidEnterBackground(){
        publishState(AudioState.STOPPED)
    }
}
