/*
 * Fetches a QuincyStepReader from Koin's root scope each time it is called, serving as a deferred
 * supplier for code that needs one.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.scheduler.QuincyStepReader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class QuincyStepReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> QuincyStepReader {
    /**
     * A null qualifier targets the unnamed definition, and null parameters mean Koin passes none
     * to it.
     */
    override fun invoke(): QuincyStepReader = callbacks.getKoin().scopeRegistry.rootScope.get(QuincyStepReader::class, qualifier, parameters)
}
