/*
 * Defers the Koin lookup of AdaptivePracticeLoopServiceType until the function is called, for
 * example from a lazy delegate.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AdaptivePracticeLoopServiceTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AdaptivePracticeLoopServiceType {
    /**
     * The parameters lambda is passed to Koin as it is, and null means the definition gets no
     * construction arguments.
     */
    override fun invoke(): AdaptivePracticeLoopServiceType {
        return callbacks.getKoinScope().get(
            clazz = AdaptivePracticeLoopServiceType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
