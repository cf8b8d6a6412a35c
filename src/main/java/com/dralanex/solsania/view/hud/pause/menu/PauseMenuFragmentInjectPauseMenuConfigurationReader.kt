/*
 * Defers the lookup of PauseMenuConfigurationReader until invoke, and then takes it from the root
 * scope of the Koin instance obtained from the ComponentCallbacks.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectPauseMenuConfigurationReader(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader?> {

    /**
     * Root scope is used whatever the callbacks object is, so any definition bound to a narrower
     * scope is not seen here; qualifier and parameters reach Koin unchanged.
     */
    override fun invoke(): com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationReader>(qualifier, parameters)
    }

}
