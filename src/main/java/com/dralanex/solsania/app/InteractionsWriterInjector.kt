/*
 * Gives callers an InteractionsWriter through a zero-argument function that asks Koin's root scope
 * for it each time it runs.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.interactions.InteractionsWriter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsWriterInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> InteractionsWriter {
    /**
     * The lookup uses the root scope, not any narrower scope, so only root-level definitions can
     * satisfy it.
     */
    override fun invoke(): InteractionsWriter = callbacks.getKoin().scopeRegistry.rootScope.get(InteractionsWriter::class, qualifier, parameters)
}
