/*
 * Registers a FluidSynthPlayerFactory behind the AudioFactory<ChangeableTempoAudioPlayer> type,
 * built from a musical time source and a data provider resolved by type.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
import com.dralanex.solsania.view.midi.fluidsynth.FluidSynthPlayerFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The declared return type hides the concrete class, so the result is used only through the
 * AudioFactory interface.
 */
internal object FluidSynthPlayerFactoryDefinition : (Scope, DefinitionParameters) -> AudioFactory<ChangeableTempoAudioPlayer> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioFactory<ChangeableTempoAudioPlayer> {
        return FluidSynthPlayerFactory(musicalTimeSource = scope.get(), dataProvider = scope.get())
    }
}
