/*
 * Each time it is invoked, resolves an AnimationsScaleService from the Koin scope of the stored
 * ComponentCallbacks, passing the stored qualifier and parameter supplier through unchanged.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.disabled.animation.AnimationsScaleService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnimationsScaleServiceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // Nothing is cached here, so each call repeats the lookup, and the result is typed Any, so
        // callers must cast it.
        return callbacks.getKoinScope().get(AnimationsScaleService::class, qualifier, function)
    }
}
