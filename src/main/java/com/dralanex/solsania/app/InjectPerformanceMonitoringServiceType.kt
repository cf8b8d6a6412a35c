/*
 * Resolves PerformanceMonitoringServiceType from the component's Koin scope whenever this
 * parameterless function is invoked, returning Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.hud.lowperformance.PerformanceMonitoringServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPerformanceMonitoringServiceType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Callers cast the result; a missing definition makes Koin throw.
     */
    callbacks.getKoinScope()
        .get<PerformanceMonitoringServiceType>(qualifier, parameters)
}
