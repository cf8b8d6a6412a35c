/*
 * Fetches a MonitoringInterface from the Koin scope of the given ComponentCallbacks whenever it is
 * invoked, forwarding the stored qualifier and parameter supplier as they are.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.MonitoringInterface
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MonitoringInterfaceProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // The return type is Any, so callers cast it, and nothing is stored between calls.
        return callbacks.getKoinScope().get(MonitoringInterface::class, qualifier, function)
    }
}
