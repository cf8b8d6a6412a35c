/*
 * Resolves a QuincySchedulerType from the Koin scope of the held ComponentCallbacks each time it
 * is invoked, passing through the stored qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.scheduler.QuincySchedulerType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QuincySchedulerTypeProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // The scope is looked up again on every call, and Koin throws if it holds no matching
        // definition.
        return callbacks.getKoinScope().get(QuincySchedulerType::class, qualifier, function)
    }
}
