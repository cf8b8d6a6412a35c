/*
 * Exposes a Koin lookup of an AlertService from the component's scope as a no-argument function.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.alerts.AlertService
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAlertService(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Evaluated on each call; the result is typed Any, so callers must cast.
     */
    callbacks.getKoinScope()
        .get<AlertService>(qualifier, parameters)
}
