/*
 * Resolves a LinearMusicalTimeSource from a component's Koin scope whenever the function is
 * invoked, not when it is constructed.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LinearMusicalTimeSourceInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LinearMusicalTimeSource {
    /**
     * The qualifier and parameters fixed at construction are reused unchanged on every lookup, and
     * nothing is cached between calls.
     */
    override fun invoke() = callbacks.getKoinScope().get<LinearMusicalTimeSource>(qualifier, parameters)
}
