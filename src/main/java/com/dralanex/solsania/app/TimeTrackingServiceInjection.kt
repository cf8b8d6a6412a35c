/*
 * Wraps a Koin lookup of TimeTrackingService in a no-argument function bound to one component's
 * scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.TimeTrackingService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TimeTrackingServiceInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TimeTrackingService {
    /**
     * The lookup runs on each call, and Koin throws if the scope has no matching
     * TimeTrackingService definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<TimeTrackingService>(qualifier, parameters)
}
