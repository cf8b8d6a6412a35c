/*
 * Resolves an AnimationsScaleService from the Koin root scope on demand, wrapped as a
 * zero-argument function for callers that expect a lazy supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnimationsScaleServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AnimationsScaleService {
    /**
     * Each invocation queries the root scope again, and Koin throws if no definition matches the
     * type and qualifier.
     */
    override fun invoke(): AnimationsScaleService = callbacks.getKoin().scopeRegistry.rootScope.get(AnimationsScaleService::class, qualifier, parameters)
}
