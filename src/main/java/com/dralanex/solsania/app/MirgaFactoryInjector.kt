/*
 * Returns a deferred MirgaFactory provider that resolves from the Koin root scope each time it is
 * invoked, forwarding the optional qualifier and parameters lambda unchanged.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.mirga.wrapper.factory.MirgaFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Hidden from Java by JvmSynthetic.
 */
@JvmSynthetic
internal inline fun ComponentCallbacks.mirgaFactoryInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<MirgaFactory> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<MirgaFactory>(qualifier = qualifier, parameters = parameters)
}
