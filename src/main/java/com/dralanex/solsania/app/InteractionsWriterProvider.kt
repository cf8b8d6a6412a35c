/*
 * Invoking this function resolves an InteractionsWriter from the Koin scope reached through the
 * stored ComponentCallbacks, with the optional qualifier and parameter supplier passed through.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.interactions.InteractionsWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsWriterProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // Lookup happens on every call rather than once at construction, and a missing definition
        // makes Koin throw here.
        return callbacks.getKoinScope().get(InteractionsWriter::class, qualifier, function)
    }
}
