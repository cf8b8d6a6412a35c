/*
 * Resolves a MonitoringInterface lazily, fetching it from the component callbacks' Koin scope with
 * the stored qualifier and parameters whenever invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMonitoringInterface(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.mirga.MonitoringInterface> {
    /**
     * The lookup is not memoized here, so every invocation asks Koin again.
     */
    public override operator fun invoke(): com.dralanex.solsania.mirga.MonitoringInterface =
        callbacks.getKoinScope().get<com.dralanex.solsania.mirga.MonitoringInterface>(qualifier,
        parameters)
}
