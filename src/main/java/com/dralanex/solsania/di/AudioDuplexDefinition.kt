/*
 * Supplies an AudioDuplex through its no-argument constructor; nothing is resolved from the scope
 * and the definition parameters go unused.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.audio.duplex.AudioDuplex
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AudioDuplexDefinition : Function2<Scope, DefinitionParameters, AudioDuplex> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioDuplex = AudioDuplex()
}
