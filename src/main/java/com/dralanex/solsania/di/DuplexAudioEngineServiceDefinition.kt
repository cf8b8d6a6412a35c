/*
 * Creates a DuplexAudioEngineService from two Koin-resolved dependencies, the app Configuration
 * and an AudioDuplex; both must be registered in the container or resolution throws.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.audio.duplex.AudioDuplex
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.view.audio.service.duplex.DuplexAudioEngineService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DuplexAudioEngineServiceDefinition : Function2<Scope, DefinitionParameters, DuplexAudioEngineService> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DuplexAudioEngineService =
        DuplexAudioEngineService(
            configuration = scope.get<Configuration>(),
            duplex = scope.get<AudioDuplex>(),
        )
}
