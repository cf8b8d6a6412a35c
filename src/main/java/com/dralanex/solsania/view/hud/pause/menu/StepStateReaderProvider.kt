/*
 * Wraps the lookup of a StepStateReader in a Function0, keeping the component, qualifier and
 * parameter factory until invoke asks Koin for the instance.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.step.state.StepStateReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class StepStateReaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<StepStateReader> {
    /**
     * The parameters lambda is not called here, because Koin evaluates it during resolution.
     */
    override fun invoke(): StepStateReader = callbacks.getKoinScope().get(
        StepStateReader::class,
        qualifier,
        parameters
    )
}
