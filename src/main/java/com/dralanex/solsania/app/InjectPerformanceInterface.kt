/*
 * Resolves a PerformanceInterface lazily from the Koin scope of the given component callbacks,
 * using the stored qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPerformanceInterface(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.mirga.PerformanceInterface> {
    /**
     * Lookup is deferred to call time; if Koin has no matching definition, get throws.
     */
    public override operator fun invoke(): com.dralanex.solsania.mirga.PerformanceInterface =
        callbacks.getKoinScope().get<com.dralanex.solsania.mirga.PerformanceInterface>(qualifier,
        parameters)
}
