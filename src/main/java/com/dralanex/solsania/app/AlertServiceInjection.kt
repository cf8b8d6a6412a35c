/*
 * Wraps a Koin lookup of AlertService in a no-argument function, tied to the scope of the given
 * ComponentCallbacks.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AlertServiceInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AlertService {
    /**
     * Resolution waits until invoke is called, and Koin throws if the scope has no matching
     * definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<AlertService>(qualifier, parameters)
}
