/*
 * Whenever it is invoked, obtains a QuincyStepReader from the Koin scope reached through the given
 * ComponentCallbacks, using the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QuincyStepReaderProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // The result comes back typed as Any, so the caller casts it, and no instance is cached.
        return callbacks.getKoinScope().get(QuincyStepReader::class, qualifier, function)
    }
}
