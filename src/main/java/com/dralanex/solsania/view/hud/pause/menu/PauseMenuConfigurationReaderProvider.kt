/*
 * Fetches the PauseMenuConfigurationReader from Koin at call time, so it can be passed wherever a
 * () -> PauseMenuConfigurationReader is expected, such as Kotlin's lazy.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PauseMenuConfigurationReaderProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PauseMenuConfigurationReader> {
    /**
     * Type, qualifier and parameters together select the definition, and with a null qualifier
     * only the unqualified binding of this type matches.
     */
    override fun invoke(): PauseMenuConfigurationReader = callbacks.getKoinScope().get(
        PauseMenuConfigurationReader::class,
        qualifier,
        parameters
    )
}
