/*
 * Wraps a root-scope Koin lookup of InteractionsReader in a function object, so the reader is
 * obtained lazily through the component's Koin instance.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.interactions.InteractionsReader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InteractionsReader {
    /**
     * A non-null qualifier picks a named definition, and null falls back to the default one for
     * the type.
     */
    override fun invoke(): InteractionsReader = callbacks.getKoin().scopeRegistry.rootScope.get(InteractionsReader::class, qualifier, parameters)
}
