/*
 * Wraps a Koin lookup of MetricsMonitoringServiceType in a callable object that resolves through a
 * component's scope only when invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.MetricsMonitoringServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MetricsMonitoringServiceTypeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MetricsMonitoringServiceType {
    /**
     * The same qualifier and parameters are used on every call; a null qualifier selects the
     * default definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<MetricsMonitoringServiceType>(qualifier, parameters)
}
