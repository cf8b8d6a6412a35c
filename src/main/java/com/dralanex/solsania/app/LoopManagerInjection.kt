/*
 * Wraps a Koin lookup of LoopManager in a no-argument function bound to one component's scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.LoopManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoopManagerInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LoopManager {
    /**
     * Each call resolves afresh, and Koin throws if no LoopManager definition matches the
     * qualifier.
     */
    override fun invoke() = callbacks.getKoinScope().get<LoopManager>(qualifier, parameters)
}
