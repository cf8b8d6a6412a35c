/*
 * Delivers MetricsMonitoringServiceType from the Koin scope of the supplied component as a
 * function object with no arguments.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMetricsMonitoringServiceType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Each call repeats the lookup; whether the same instance comes back depends on the Koin
     * definition.
     */
    callbacks.getKoinScope()
        .get<MetricsMonitoringServiceType>(qualifier, parameters)
}
