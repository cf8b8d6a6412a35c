/*
 * Supplies Koin with a CountInMetronomeFactory built from the linear musical time source, the
 * AUDIO_PLAYER-qualified audio factory and the shared coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.metronome.countIn.CountInMetronomeFactory

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CountInMetronomeFactoryDefinition : (Scope, DefinitionParameters) -> CountInMetronomeFactory {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CountInMetronomeFactory {
        // Named arguments keep each dependency bound to its parameter whatever the order.
        // LinearMusicalTimeSource is requested here, not the plain MusicalTimeSource that the item
        // controllers receive.
        return CountInMetronomeFactory(
            musicalTimeSource = scope.get<LinearMusicalTimeSource>(),
            audioSampler = scope.get<AudioFactory<AudioPlayer>>(qualifier = Modules.AUDIO_PLAYER),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
