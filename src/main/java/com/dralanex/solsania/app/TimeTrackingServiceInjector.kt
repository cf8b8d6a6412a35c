/*
 * Hands back a Function0 that fetches TimeTrackingService from the Koin root scope on each
 * invocation, using the qualifier and parameters lambda given at creation.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.TimeTrackingService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.timeTrackingServiceInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<TimeTrackingService> {
    // Resolution errors appear here, not at creation.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<TimeTrackingService>(qualifier = qualifier, parameters = parameters)
}
