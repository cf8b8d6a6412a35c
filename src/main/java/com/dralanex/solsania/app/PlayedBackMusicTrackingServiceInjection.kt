/*
 * Resolves a PlayedBackMusicTrackingService from the Koin scope of one Android component when the
 * function is invoked, not when it is constructed.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayedBackMusicTrackingServiceInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PlayedBackMusicTrackingService {
    /**
     * The stored qualifier and parameters are reused on each call, and a missing definition makes
     * Koin throw.
     */
    override fun invoke() = callbacks.getKoinScope().get<PlayedBackMusicTrackingService>(qualifier, parameters)
}
