/*
 * Supplies NavigatorReader from the Koin scope of the given component through a no-argument
 * function object.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.navigator.NavigatorReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectNavigatorReader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The lookup runs on each invocation rather than once at construction.
     */
    callbacks.getKoinScope()
        .get<NavigatorReader>(qualifier, parameters)
}
