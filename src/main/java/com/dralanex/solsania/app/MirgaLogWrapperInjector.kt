/*
 * Lets a component hold a provider for MirgaLogWrapper without resolving it yet; calling the
 * provider asks Koin's root scope with the given qualifier and parameters.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.mirga.wrapper.logs.MirgaLogWrapper
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.mirgaLogWrapperInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<MirgaLogWrapper> {
    // No caching happens here.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<MirgaLogWrapper>(qualifier = qualifier, parameters = parameters)
}
