/*
 * Wraps resolution of an AlertServiceNotifierReader from the component's Koin scope in a function
 * object typed () -> Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertServiceNotifierReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAlertServiceNotifierReader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * A null qualifier means the unqualified definition; null parameters pass nothing.
     */
    callbacks.getKoinScope()
        .get<AlertServiceNotifierReader>(qualifier, parameters)
}
