/*
 * Resolves an IOSystemController on demand from the Koin scope tied to the stored
 * ComponentCallbacks, forwarding the optional qualifier and parameter supplier it was built with.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.audio.IOSystemController
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IOSystemControllerProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // Each invocation performs a fresh scope lookup, and the Any result has to be cast by the
        // caller.
        return callbacks.getKoinScope().get(IOSystemController::class, qualifier, function)
    }
}
