/*
 * Wraps a Koin lookup of AlertService in a function object, so resolution waits until the provider
 * is invoked rather than happening at the call site.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.alertServiceInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<AlertService> {
    // Each call repeats the root-scope lookup.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<AlertService>(qualifier = qualifier, parameters = parameters)
}
