/*
 * Wraps a root-scope Koin lookup of MetricsMonitoringServiceType in a Function0, so the instance
 * is fetched only when the provider is invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.metricsMonitoringTypeInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<MetricsMonitoringServiceType> {
    // The receiver's own scope is ignored; only getKoin() is taken from it.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<MetricsMonitoringServiceType>(qualifier = qualifier, parameters = parameters)
}
