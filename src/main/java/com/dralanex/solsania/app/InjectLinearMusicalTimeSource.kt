/*
 * Resolves LinearMusicalTimeSource from the component's Koin scope each time this function object
 * is invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectLinearMusicalTimeSource(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The declared return type is Any, so the resolved instance needs a cast.
     */
    callbacks.getKoinScope()
        .get<LinearMusicalTimeSource>(qualifier, parameters)
}
