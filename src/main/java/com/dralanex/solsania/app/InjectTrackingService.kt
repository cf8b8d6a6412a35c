/*
 * Defers fetching a TrackingService until invoked, taking it from the Koin scope tied to the
 * stored component callbacks with the optional qualifier and parameters.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectTrackingService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.tracking.TrackingService> {
    /**
     * Each call resolves anew; the parameter supplier is passed to Koin as given, and a null one
     * means no injection parameters.
     */
    public override operator fun invoke(): com.dralanex.solsania.service.tracking.TrackingService =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.tracking.TrackingService>(qualifier,
        parameters)
}
