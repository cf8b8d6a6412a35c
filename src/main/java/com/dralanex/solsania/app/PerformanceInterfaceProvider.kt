/*
 * Lazily resolves a PerformanceInterface: each invocation asks the Koin scope of the stored
 * ComponentCallbacks for it, using the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.PerformanceInterface
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PerformanceInterfaceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // A null qualifier picks the unqualified definition, and a null supplier means no
        // parameters are injected.
        return callbacks.getKoinScope().get(PerformanceInterface::class, qualifier, function)
    }
}
