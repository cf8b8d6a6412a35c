/*
 * Looks up a TrackingService in the Koin scope of the stored ComponentCallbacks each time it is
 * invoked, forwarding the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.TrackingService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TrackingServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // Each call performs a new lookup, and a missing definition makes Koin throw at this
        // point.
        return callbacks.getKoinScope().get(TrackingService::class, qualifier, function)
    }
}
