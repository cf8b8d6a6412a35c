/*
 * Supplies an InteractionsWriter on demand from the Koin scope of the stored component callbacks,
 * forwarding the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectInteractionsWriter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.model.interactions.InteractionsWriter> {
    /**
     * Each call performs a fresh get; Koin throws if no definition matches the type and qualifier.
     */
    public override operator fun invoke(): com.dralanex.solsania.model.interactions.InteractionsWriter =
        callbacks.getKoinScope().get<com.dralanex.solsania.model.interactions.InteractionsWriter>(qualifier,
        parameters)
}
