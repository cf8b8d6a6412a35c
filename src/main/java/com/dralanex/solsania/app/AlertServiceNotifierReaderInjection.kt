/*
 * Resolves an AlertServiceNotifierReader on demand from the Koin scope of the given component,
 * with an optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AlertServiceNotifierReaderInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AlertServiceNotifierReader {
    /**
     * A null parameters definition passes no injection parameters, and every invocation repeats
     * the lookup.
     */
    override fun invoke() = callbacks.getKoinScope().get<AlertServiceNotifierReader>(qualifier, parameters)
}
