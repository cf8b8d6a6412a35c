/*
 * Creates a Function0 that looks up MirgaMIDINotifier in Koin's root scope when called; a null
 * qualifier and null parameters select the unqualified definition with no injected arguments.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

@JvmSynthetic
internal inline fun ComponentCallbacks.mirgaMIDINotifierInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<MirgaMIDINotifier> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<MirgaMIDINotifier>(qualifier = qualifier, parameters = parameters)
}
