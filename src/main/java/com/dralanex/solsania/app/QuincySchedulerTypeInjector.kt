/*
 * Provides QuincySchedulerType lazily as a zero-argument function backed by a Koin root-scope
 * lookup through the component's Koin instance.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QuincySchedulerTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> QuincySchedulerType {
    /**
     * Resolution runs at invocation, not construction, so the definition must be registered before
     * the first call.
     */
    override fun invoke(): QuincySchedulerType = callbacks.getKoin().scopeRegistry.rootScope.get(QuincySchedulerType::class, qualifier, parameters)
}
