/*
 * Resolves a TrackingService from the root scope of the Koin instance reachable through the
 * callbacks, deferring the lookup until invocation.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.TrackingService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TrackingServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TrackingService {
    /**
     * The qualifier selects among named definitions, and null means the default definition for
     * TrackingService.
     */
    override fun invoke(): TrackingService = callbacks.getKoin().scopeRegistry.rootScope.get(TrackingService::class, qualifier, parameters)
}
