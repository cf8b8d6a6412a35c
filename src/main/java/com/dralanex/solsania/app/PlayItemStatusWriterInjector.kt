/*
 * Returns a provider object for PlayItemStatusWriter; invoking it resolves the type from Koin's
 * root scope, so the result does not depend on the calling component's scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.playItemStatusWriterInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<PlayItemStatusWriter> {
    // Resolution happens here, once per call.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<PlayItemStatusWriter>(qualifier = qualifier, parameters = parameters)
}
