/*
 * Creates a MediaMIDIOutputController for Koin around the resolved MediaMIDI. Unlike the input
 * controller, it takes no coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.midi.embeded.MediaMIDIOutputController
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaMIDIOutputControllerDefinition : (Scope, DefinitionParameters) -> MediaMIDIOutputController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaMIDIOutputController {
        // The MediaMIDI type is inferred from the named constructor parameter.
        return MediaMIDIOutputController(mediaMIDI = scope.get())
    }
}
