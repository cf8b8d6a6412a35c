/*
 * Obtains a StepStateWriter from Koin only when invoked, so constructing the provider resolves no
 * dependencies.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.step.state.StepStateWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class StepStateWriterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<StepStateWriter> {
    /**
     * Reads the scope from callbacks on every call rather than capturing it at construction, so
     * the lookup uses the scope current at that moment.
     */
    override fun invoke(): StepStateWriter = callbacks.getKoinScope().get(
        StepStateWriter::class,
        qualifier,
        parameters
    )
}
