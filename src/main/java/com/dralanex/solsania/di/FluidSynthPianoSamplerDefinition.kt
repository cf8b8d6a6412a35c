/*
 * Creates a FluidSynthPianoSampler for Koin from a MIDI input and a coroutine scope, both resolved
 * from the given scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.midi.fluidsynth.FluidSynthPianoSampler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FluidSynthPianoSamplerDefinition : (Scope, DefinitionParameters) -> FluidSynthPianoSampler {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FluidSynthPianoSampler {
        // Both values are resolved by the types of the named constructor parameters.
        return FluidSynthPianoSampler(midiInput = scope.get(), coroutineScope = scope.get())
    }
}
