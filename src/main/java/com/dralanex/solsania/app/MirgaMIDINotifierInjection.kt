/*
 * Wraps a Koin lookup of MirgaMIDINotifier in a no-argument function tied to the given component's
 * scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MirgaMIDINotifierInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MirgaMIDINotifier {
    /**
     * Resolution happens on each call, and the stored parameter supplier, if any, is passed
     * through to the definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<MirgaMIDINotifier>(qualifier, parameters)
}
