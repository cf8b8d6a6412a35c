/*
 * Resolves the PauseMenuStoreType from Koin lazily, at invoke time, from the scope found for the
 * stored component.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PauseMenuStoreProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PauseMenuStoreType> {
    /**
     * Each call performs a new lookup, and whether the returned store is shared depends on its
     * Koin definition.
     */
    override fun invoke(): PauseMenuStoreType = callbacks.getKoinScope().get(
        PauseMenuStoreType::class,
        qualifier,
        parameters
    )
}
