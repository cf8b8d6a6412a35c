/*
 * Wraps a Koin lookup in a Function0, so the tracking service comes from whatever scope
 * getKoinScope finds for the component at call time rather than at construction.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.Dralanex1TrackingService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves Dralanex1TrackingService from Koin only when invoked, using the optional qualifier and
 * parameters.
 */
internal class Dralanex1TrackingServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Dralanex1TrackingService> {
    /**
     * Nothing is cached here: every invoke repeats the lookup, and a missing definition surfaces
     * as a Koin exception from this call.
     */
    override fun invoke(): Dralanex1TrackingService = callbacks.getKoinScope().get(
        Dralanex1TrackingService::class,
        qualifier,
        parameters
    )
}
