/*
 * Supplies a PlayedBackMusicTrackingService on demand by asking the root scope of the Koin
 * instance obtained from the given component callbacks.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayedBackMusicTrackingServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayedBackMusicTrackingService {
    /**
     * The parameters lambda is optional, and when present it is forwarded to Koin so the
     * definition can read the values it supplies.
     */
    override fun invoke(): PlayedBackMusicTrackingService = callbacks.getKoin().scopeRegistry.rootScope.get(PlayedBackMusicTrackingService::class, qualifier, parameters)
}
