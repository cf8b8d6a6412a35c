/*
 * Resolves a MirgaFactory on demand from the Koin scope of one Android component, with an optional
 * qualifier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MirgaFactoryInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MirgaFactory {
    /**
     * Nothing is cached here, so every call goes back to the scope, which throws when no
     * definition matches.
     */
    override fun invoke() = callbacks.getKoinScope().get<MirgaFactory>(qualifier, parameters)
}
