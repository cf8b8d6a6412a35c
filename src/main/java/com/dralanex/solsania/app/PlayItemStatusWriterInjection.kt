/*
 * Wraps a Koin lookup of PlayItemStatusWriter in a no-argument function bound to a component's
 * scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PlayItemStatusWriterInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> PlayItemStatusWriter {
    /**
     * Nothing is cached here, so the instance returned depends on how the definition was declared
     * in the scope.
     */
    override fun invoke() = callbacks.getKoinScope().get<PlayItemStatusWriter>(qualifier, parameters)
}
