/*
 * Provides a QuincySchedulerType on demand, resolving it from the Koin scope of the stored
 * component callbacks with the given qualifier and parameters.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectQuincySchedulerType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.scheduler.QuincySchedulerType> {
    /**
     * Each call repeats the get; a null qualifier picks the unqualified definition, and a missing
     * definition makes Koin throw.
     */
    public override operator fun invoke(): com.dralanex.solsania.service.scheduler.QuincySchedulerType =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.scheduler.QuincySchedulerType>(qualifier,
        parameters)
}
