/*
 * Function object that fetches a PerformanceReader from the Koin scope of the held component
 * callbacks.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.PerformanceReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class HudFragmentPerformanceReaderInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<PerformanceReader?> {
    /**
     * A null qualifier selects the unqualified definition, and a null supplier means no injection
     * parameters.
     */
    override fun invoke(): PerformanceReader? = callbacks.getKoinScope().get(PerformanceReader::class, qualifier, function)
}
