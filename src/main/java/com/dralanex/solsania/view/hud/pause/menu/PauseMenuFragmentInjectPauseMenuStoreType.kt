/*
 * Gives a PauseMenuStoreType as the result of a no-argument function, resolved from the Koin root
 * scope each time it runs.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectPauseMenuStoreType(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<PauseMenuStoreType?> {

    /**
     * Uses the stored qualifier to choose among definitions and the optional parameters lambda to
     * build the instance.
     */
    override fun invoke(): PauseMenuStoreType? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<PauseMenuStoreType>(qualifier, parameters)
    }

}
