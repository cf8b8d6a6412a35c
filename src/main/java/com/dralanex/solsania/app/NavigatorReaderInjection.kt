/*
 * Resolves a NavigatorReader from a component's Koin scope whenever invoked, so the component can
 * defer the lookup.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.navigator.NavigatorReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NavigatorReaderInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> NavigatorReader {
    /**
     * Each call repeats the lookup; a null qualifier means the unqualified NavigatorReader
     * definition is requested.
     */
    override fun invoke() = callbacks.getKoinScope().get<NavigatorReader>(qualifier, parameters)
}
