/*
 * Builds the audio-visual animation factory for Koin from an audio factory and the system timing
 * source, both resolved from the current scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audioAnimation.AudioVisualAnimationFactory
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioVisualAnimationFactoryDefinition : Function2<Scope, DefinitionParameters, AudioVisualAnimationFactory> {

    /**
     * The audio factory is looked up under the Modules.AUDIO_PLAYER qualifier. Koin keys lookups
     * by the erased class, so the AudioPlayer type argument alone cannot tell AudioFactory
     * definitions apart, and the qualifier selects which one is used.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: DefinitionParameters,
    ): AudioVisualAnimationFactory =
        AudioVisualAnimationFactory(
            audioFactory = scope.get<AudioFactory<AudioPlayer>>(Modules.AUDIO_PLAYER),
            systemTiming = scope.get<SystemTiming>(),
        )
}
