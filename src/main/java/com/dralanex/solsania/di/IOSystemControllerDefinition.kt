/*
 * Assembles the IOSystemController from the Koin scope. It resolves the MIDI engines and piano
 * sampler, the audio engine service, the Mirga controller, the audio state writer, the activity
 * restart stream, the recording service and the coroutine scope. It also resolves four item
 * controllers, so building this one object also runs whatever definitions are registered for those
 * four controller types.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaController
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import com.dralanex.solsania.service.recording.RecordingServiceType
import com.dralanex.solsania.view.audio.IOSystemController
import com.dralanex.solsania.view.audio.controller.audio.AudioTrackItemController
import com.dralanex.solsania.view.audio.controller.metronome.MetronomeItemController
import com.dralanex.solsania.view.audio.controller.midi.MIDIOutItemController
import com.dralanex.solsania.view.audio.controller.simple.SimpleAudioItemController
import com.dralanex.solsania.view.audio.service.AudioEngineServiceType
import com.dralanex.solsania.view.midi.MIDIEngine
import com.dralanex.solsania.view.midi.MIDIPianoSampler
import com.dralanex.solsania.view.midi.MIDISynthEngine

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IOSystemControllerDefinition : (Scope, DefinitionParameters) -> IOSystemController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IOSystemController {
        // audioItems holds exactly four controllers in this order: track, metronome, simple audio,
        // MIDI out. Any code that iterates the list sees that order, and a new item type only
        // takes part if it is added here. Whether each get returns a shared or a fresh instance
        // depends on how that type is registered.
        return IOSystemController(
            midiEngine = scope.get<MIDIEngine>(),
            midiSynthEngine = scope.get<MIDISynthEngine>(),
            midiPianoSampler = scope.get<MIDIPianoSampler>(),
            audioEngineService = scope.get<AudioEngineServiceType>(),
            mirgaController = scope.get<MirgaController>(),
            audioStateWriter = scope.get<AudioStateWriter>(),
            activityStatusStream = scope.get<ActivityStatusReader>().restartStream,
            recordingService = scope.get<RecordingServiceType>(),
            audioItems = listOf(
                scope.get<AudioTrackItemController>(),
                scope.get<MetronomeItemController>(),
                scope.get<SimpleAudioItemController>(),
                scope.get<MIDIOutItemController>()
            ),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
