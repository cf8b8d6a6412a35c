/*
 * Resolves a Configuration from the Koin scope of the given component callbacks whenever this
 * object is invoked as a function.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks
import com.dralanex.solsania.app.Configuration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class HudFragmentConfigurationInject(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?,
) : Function0<Configuration?> {
    /**
     * Each call performs a fresh lookup, and the qualifier and parameter supplier go to Koin
     * unchanged.
     */
    override fun invoke(): Configuration? = callbacks.getKoinScope().get(Configuration::class, qualifier, function)
}
