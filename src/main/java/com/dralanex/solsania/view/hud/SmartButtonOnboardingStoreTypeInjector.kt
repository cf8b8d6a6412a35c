/*
 * Resolves a SmartButtonOnboardingStoreType from Koin when called, so creating the injector does
 * no lookup at all.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.view.hud.onboarding.SmartButtonOnboardingStoreType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SmartButtonOnboardingStoreTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SmartButtonOnboardingStoreType {
    /**
     * The scope is taken from callbacks at call time, and a missing definition makes Koin throw
     * here.
     */
    override fun invoke(): SmartButtonOnboardingStoreType {
        return callbacks.getKoinScope().get(
            clazz = SmartButtonOnboardingStoreType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
