/*
 * Supplies an InteractionsReader on demand by asking the Koin scope of the stored component
 * callbacks for it, with the optional qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectInteractionsReader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.model.interactions.InteractionsReader> {
    /**
     * The resolution happens at call time rather than construction time, so a definition only
     * needs to exist when this is first invoked.
     */
    public override operator fun invoke(): com.dralanex.solsania.model.interactions.InteractionsReader =
        callbacks.getKoinScope().get<com.dralanex.solsania.model.interactions.InteractionsReader>(qualifier,
        parameters)
}
