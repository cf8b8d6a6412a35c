/*
 * Creates a MediaMIDIInputController for Koin, wiring it to the MediaMIDI and the coroutine scope
 * that the same scope resolves.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.midi.embeded.MediaMIDIInputController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaMIDIInputControllerDefinition : (Scope, DefinitionParameters) -> MediaMIDIInputController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaMIDIInputController {
        // Whether this MediaMIDI is shared with the other MIDI definitions depends on how the
        // module registers it.
        return MediaMIDIInputController(
            mediaMIDI = scope.get(),
            coroutineScope = scope.get(),
        )
    }
}
