/*
 * Resolves a LoadingNotifierReader through Koin only when invoked, so building the provider does
 * not require the definition to be resolvable yet.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class LoadingNotifierReaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LoadingNotifierReader> {
    /**
     * The scope is taken from callbacks on each call, and the qualifier and parameters go straight
     * to Scope.get.
     */
    override fun invoke(): LoadingNotifierReader = callbacks.getKoinScope().get(
        LoadingNotifierReader::class,
        qualifier,
        parameters
    )
}
