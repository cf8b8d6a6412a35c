/*
 * Turns a Koin lookup of PerformanceMonitoringServiceType into a callable object bound to one
 * Android component's scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PerformanceMonitoringServiceTypeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PerformanceMonitoringServiceType {
    /**
     * Every invocation queries the scope again with the stored qualifier and parameters, and Koin
     * throws if nothing matches.
     */
    override fun invoke() = callbacks.getKoinScope().get<PerformanceMonitoringServiceType>(qualifier, parameters)
}
