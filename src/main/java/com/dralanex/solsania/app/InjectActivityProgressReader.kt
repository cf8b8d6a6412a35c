/*
 * Defers the lookup of an ActivityProgressReader until invoked, resolving it from the Koin scope
 * tied to the given component callbacks with the stored qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectActivityProgressReader(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.service.activity.progress.ActivityProgressReader> {
    /**
     * Nothing is cached, so the lookup runs again on every call; Koin throws when no matching
     * definition exists.
     */
    public override operator fun invoke(): com.dralanex.solsania.service.activity.progress.ActivityProgressReader = callbacks.getKoinScope().get<com.dralanex.solsania.service.activity.progress.ActivityProgressReader>(qualifier,
        parameters)
}
