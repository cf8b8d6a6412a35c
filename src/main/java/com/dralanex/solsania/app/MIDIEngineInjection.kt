/*
 * Resolves a MIDIEngine lazily from the Koin scope of the given Android component through a
 * function-typed object.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.midi.MIDIEngine
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MIDIEngineInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MIDIEngine {
    /**
     * Each invocation performs a new scope lookup using the stored qualifier and parameter
     * supplier.
     */
    override fun invoke() = callbacks.getKoinScope().get<MIDIEngine>(qualifier, parameters)
}
