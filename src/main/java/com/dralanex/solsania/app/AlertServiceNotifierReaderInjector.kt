/*
 * Returns a provider for AlertServiceNotifierReader; the receiver only supplies access to the Koin
 * instance, and resolution always goes to the root scope, never a component scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.alertServiceNotifierReaderInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<AlertServiceNotifierReader> {
    // Nothing is resolved until invoke runs.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<AlertServiceNotifierReader>(qualifier = qualifier, parameters = parameters)
}
