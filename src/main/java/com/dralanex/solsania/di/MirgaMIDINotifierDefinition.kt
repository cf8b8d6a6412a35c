/*
 * Builds a MirgaMIDINotifier for Koin that receives the MIDI event stream of the resolved
 * MIDIInput, along with a Mirga controller and a coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.mirga.MirgaMIDINotifier
import com.dralanex.solsania.view.midi.MIDIInput
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MirgaMIDINotifierDefinition : (Scope, DefinitionParameters) -> MirgaMIDINotifier {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MirgaMIDINotifier {
        // Only midiEventStream is passed, so the notifier sees the events but none of the rest of
        // MIDIInput.
        return MirgaMIDINotifier(
            mirgaController = scope.get(),
            midiEventFlow = scope.get<MIDIInput>().midiEventStream,
            coroutineScope = scope.get(),
        )
    }
}
