/*
 * Creates a WilliamsMidiLEDFactory for Koin, giving it a MIDI output and a scope value, both
 * resolved by type.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.hand.video.keyoverlays.williams.WilliamsMidiLEDFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WilliamsMidiLEDFactoryDefinition : (Scope, DefinitionParameters) -> WilliamsMidiLEDFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): WilliamsMidiLEDFactory {
        // The parameters argument is never read, so any values supplied at lookup are ignored.
        return WilliamsMidiLEDFactory(
            midiOutput = scope.get(),
            scope = scope.get(),
        )
    }
}
