/*
 * Wraps the lookup of a PlayedBackMusicTrackingService as a zero-argument function that asks the
 * component's Koin scope for it with the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPlayedBackMusicTrackingService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService> {
    /**
     * The parameter supplier is handed to Koin unevaluated, and nothing is cached between calls.
     */
    public override operator fun invoke():
        com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService>(qualifier,
        parameters)
}
