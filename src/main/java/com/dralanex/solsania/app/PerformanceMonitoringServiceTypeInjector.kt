/*
 * Turns a Koin root-scope lookup of PerformanceMonitoringServiceType into a callable supplier, so
 * the service is requested only when the function is invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PerformanceMonitoringServiceTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PerformanceMonitoringServiceType {
    /**
     * Every call performs a fresh lookup, and Koin raises an error if the type is not registered
     * under the given qualifier.
     */
    override fun invoke(): PerformanceMonitoringServiceType = callbacks.getKoin().scopeRegistry.rootScope.get(PerformanceMonitoringServiceType::class, qualifier, parameters)
}
