/*
 * Defers obtaining the MIDIEngine to call time by resolving it from the Koin root scope through
 * the supplied callbacks.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.midi.MIDIEngine
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MIDIEngineInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> MIDIEngine {
    /**
     * The qualifier and parameters captured at construction are reused unchanged on every
     * resolution.
     */
    override fun invoke(): MIDIEngine = callbacks.getKoin().scopeRegistry.rootScope.get(MIDIEngine::class, qualifier, parameters)
}
