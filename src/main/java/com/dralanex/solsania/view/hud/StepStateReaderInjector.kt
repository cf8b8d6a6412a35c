/*
 * Provides a StepStateReader from Koin lazily, as a function that is evaluated only when called.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.step.state.StepStateReader

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class StepStateReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> StepStateReader {
    /**
     * Each invocation repeats the scope lookup, and the stored qualifier chooses among definitions
     * of StepStateReader.
     */
    override fun invoke(): StepStateReader {
        return callbacks.getKoinScope().get(
            clazz = StepStateReader::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
