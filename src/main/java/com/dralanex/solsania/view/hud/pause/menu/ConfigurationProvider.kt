/*
 * Supplies the app Configuration from Koin as a no-argument function, resolving it lazily against
 * the scope found for the stored component.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.app.Configuration
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ConfigurationProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Configuration> {
    /**
     * Whether repeated calls give the same object depends on how Configuration is defined in Koin,
     * not on this class.
     */
    override fun invoke(): Configuration = callbacks.getKoinScope().get(
        Configuration::class,
        qualifier,
        parameters
    )
}
