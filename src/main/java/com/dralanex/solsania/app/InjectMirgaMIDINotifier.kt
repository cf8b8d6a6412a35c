/*
 * Resolves MirgaMIDINotifier from the component's Koin scope when invoked, returning it typed as
 * Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.mirga.MirgaMIDINotifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMirgaMIDINotifier(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * A null qualifier targets the unqualified definition of this type.
     */
    callbacks.getKoinScope()
        .get<MirgaMIDINotifier>(qualifier, parameters)
}
