/*
 * Turns a Koin lookup of Interactions into a () -> Interactions, holding only the component,
 * qualifier and parameter factory until it is invoked.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.interactions.Interactions
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InteractionsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Interactions> {
    /**
     * A null parameters function means no injected parameters are supplied to the definition.
     */
    override fun invoke(): Interactions = callbacks.getKoinScope().get(
        Interactions::class,
        qualifier,
        parameters
    )
}
