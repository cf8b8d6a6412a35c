/*
 * Wraps the lookup of an AnimationsScaleService as a no-argument function that asks the
 * component's Koin scope for it, passing the optional qualifier and parameter supplier through
 * unchanged.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAnimationsScaleService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.disabled.animation.AnimationsScaleService> {
    /**
     * A null qualifier selects the unqualified definition; whether repeated calls share one
     * instance depends on how Koin defines the type.
     */
    public override operator fun invoke():
        com.dralanex.solsania.service.disabled.animation.AnimationsScaleService =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.disabled.animation.AnimationsScaleService>(qualifier,
        parameters)
}
