/*
 * When invoked, looks up an InteractionsReader in the Koin scope of the held ComponentCallbacks,
 * using the qualifier and parameter supplier given at construction.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.interactions.InteractionsReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsReaderProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // Both extra arguments may be null, which means the default definition is used with no
        // injected parameters.
        return callbacks.getKoinScope().get(InteractionsReader::class, qualifier, function)
    }
}
