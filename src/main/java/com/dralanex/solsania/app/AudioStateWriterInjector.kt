/*
 * Acts as a deferred supplier of AudioStateWriter, fetching it from the root scope of the Koin
 * instance reachable through the given callbacks.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioStateWriterInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AudioStateWriter {
    /**
     * The optional parameters lambda goes straight to Koin, and null means the definition gets no
     * parameters.
     */
    override fun invoke(): AudioStateWriter = callbacks.getKoin().scopeRegistry.rootScope.get(AudioStateWriter::class, qualifier, parameters)
}
