/*
 * Looks up TimeTrackingService in the component's Koin scope each time this () -> Any is called.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.TimeTrackingService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectTimeTrackingService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Scope retrieval happens inside the call, so lookups stay lazy.
     */
    callbacks.getKoinScope()
        .get<TimeTrackingService>(qualifier, parameters)
}
