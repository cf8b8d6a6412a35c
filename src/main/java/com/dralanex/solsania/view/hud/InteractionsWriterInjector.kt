/*
 * Looks up an InteractionsWriter in Koin each time it is invoked, using the stored qualifier and
 * parameters.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.model.interactions.InteractionsWriter

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InteractionsWriterInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> InteractionsWriter {
    /**
     * If no definition matches the class and qualifier, Koin throws at this call rather than when
     * the injector is built.
     */
    override fun invoke(): InteractionsWriter {
        return callbacks.getKoinScope().get(
            clazz = InteractionsWriter::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
