/*
 * Defers resolving NavigatorReader from the Koin root scope until the returned function runs;
 * qualifier and parameters are captured at creation and reused on every call.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.navigator.NavigatorReader
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.navigatorReaderInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<NavigatorReader> {
    // Each call looks the type up again.
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<NavigatorReader>(qualifier = qualifier, parameters = parameters)
}
