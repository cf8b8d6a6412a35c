/*
 * Creates MediaMIDI for Koin from a timing service and a coroutine scope, both resolved by type.
 * The definition parameters are unused.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.midi.embeded.MediaMIDI
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaMIDIDefinition : (Scope, DefinitionParameters) -> MediaMIDI {
    /**
     * The operator modifier changes nothing, since invoke of a function type is already an
     * operator.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): MediaMIDI {
        return MediaMIDI(
            timingService = scope.get(),
            coroutineScope = scope.get(),
        )
    }
}
