/*
 * Gives callers a function that fetches LoopManager from Koin's root scope on invocation; a
 * missing definition therefore surfaces only when invoke runs, not here.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.LoopManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.loopManagerInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<LoopManager> {
    // The lookup repeats on every call.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<LoopManager>(qualifier = qualifier, parameters = parameters)
}
