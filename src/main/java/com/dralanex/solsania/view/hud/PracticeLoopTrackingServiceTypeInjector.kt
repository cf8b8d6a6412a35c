/*
 * Resolves PracticeLoopTrackingServiceType through Koin on demand, exposed as a function type so
 * it fits anywhere a supplier is expected.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PracticeLoopTrackingServiceTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PracticeLoopTrackingServiceType {
    /**
     * Nothing is cached here, so a second call repeats the lookup and the Koin definition decides
     * the returned instance.
     */
    override fun invoke(): PracticeLoopTrackingServiceType {
        return callbacks.getKoinScope().get(
            clazz = PracticeLoopTrackingServiceType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
