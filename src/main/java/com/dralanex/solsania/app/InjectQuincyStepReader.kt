/*
 * Provides a QuincyStepReader on demand by resolving it from the component callbacks' Koin scope
 * with the stored qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectQuincyStepReader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.scheduler.QuincyStepReader> {
    /**
     * Nothing is cached, so every invocation runs the lookup again; Koin throws when no definition
     * matches.
     */
    public override operator fun invoke(): com.dralanex.solsania.service.scheduler.QuincyStepReader =
        callbacks.getKoinScope().get<com.dralanex.solsania.service.scheduler.QuincyStepReader>(qualifier,
        parameters)
}
