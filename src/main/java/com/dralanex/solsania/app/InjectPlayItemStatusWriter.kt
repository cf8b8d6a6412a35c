/*
 * Exposes a Koin lookup of PlayItemStatusWriter in the component's scope as a callable returning
 * Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectPlayItemStatusWriter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Evaluated on each call, so nothing is resolved until the first invocation.
     */
    callbacks.getKoinScope()
        .get<PlayItemStatusWriter>(qualifier, parameters)
}
