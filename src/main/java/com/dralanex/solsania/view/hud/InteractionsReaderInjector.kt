/*
 * Wraps the Koin lookup of InteractionsReader in a function, so nothing is resolved until it is
 * called.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.model.interactions.InteractionsReader

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> InteractionsReader {
    /**
     * Resolution goes through callbacks.getKoinScope(), so the component passed in decides which
     * Koin scope answers the request.
     */
    override fun invoke(): InteractionsReader {
        return callbacks.getKoinScope().get(
            clazz = InteractionsReader::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
