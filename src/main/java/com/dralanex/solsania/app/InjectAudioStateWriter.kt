/*
 * Resolves an AudioStateWriter from Koin only when invoked, using the scope that getKoinScope
 * finds for the stored component callbacks.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAudioStateWriter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.audio.state.AudioStateWriter> {
    /**
     * Nothing is cached here, so each invocation repeats both the scope lookup and the get call.
     */
    public override operator fun invoke(): com.dralanex.solsania.service.audio.state.AudioStateWriter =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.audio.state.AudioStateWriter>(qualifier,
        parameters)
}
