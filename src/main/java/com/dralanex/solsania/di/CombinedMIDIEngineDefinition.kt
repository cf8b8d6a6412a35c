/*
 * Builds a CombinedMIDIEngine for Koin by resolving every dependency by type from the given scope
 * and ignoring the definition parameters. Instead of whole objects, it passes only the MIDI
 * section of Configuration and the position-and-tempo stream of MusicalTimeSource.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.view.midi.combined.CombinedMIDIEngine
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CombinedMIDIEngineDefinition : (Scope, DefinitionParameters) -> CombinedMIDIEngine {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CombinedMIDIEngine {
        // Each unnamed scope.get() takes its type from the constructor parameter it fills, so a
        // type with no binding makes Koin throw here.
        return CombinedMIDIEngine(
            midiConfig = scope.get<Configuration>().midiConfig,
            mediaMIDI = scope.get(),
            midiInputController = scope.get(),
            midiOutputController = scope.get(),
            musicalTimeStream = scope.get<MusicalTimeSource>().positionAndTempoStream,
            coroutineScope = scope.get(),
        )
    }
}
