/*
 * Supplies a FeedbackLoopOnboardingStoreType from Koin as a no-argument function whose lookup
 * happens at call time, not at construction.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStoreType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FeedbackLoopOnboardingStoreTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> FeedbackLoopOnboardingStoreType {
    /**
     * The Koin definition, not this class, decides whether repeated calls return one shared
     * instance or new ones.
     */
    override fun invoke(): FeedbackLoopOnboardingStoreType {
        return callbacks.getKoinScope().get(
            clazz = FeedbackLoopOnboardingStoreType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
