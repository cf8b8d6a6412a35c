/*
 * Provides LoopManager from the component's Koin scope through a parameterless function returning
 * Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.LoopManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectLoopManager(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The qualifier and parameters given at construction are reused for every lookup.
     */
    callbacks.getKoinScope()
        .get<LoopManager>(qualifier, parameters)
}
