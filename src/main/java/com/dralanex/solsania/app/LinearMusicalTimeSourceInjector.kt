/*
 * Produces a lazy provider for LinearMusicalTimeSource that resolves from the Koin root scope with
 * the given qualifier and parameters.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * parameters stays noinline since the returned object captures it.
 */
@JvmSynthetic
internal inline fun ComponentCallbacks.linearMusicalTimeSourceInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<LinearMusicalTimeSource> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<LinearMusicalTimeSource>(qualifier = qualifier, parameters = parameters)
}
