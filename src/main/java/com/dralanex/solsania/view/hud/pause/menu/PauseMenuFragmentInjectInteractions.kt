/*
 * Wraps a Koin lookup of Interactions in a Function0, so the instance is fetched only when the
 * function is invoked rather than when this object is built.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectInteractions(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.model.interactions.Interactions?> {

    /**
     * Resolves from the root scope of the container found through callbacks; the optional
     * parameters lambda is handed to Koin as is.
     */
    override fun invoke(): com.dralanex.solsania.model.interactions.Interactions? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.model.interactions.Interactions>(qualifier, parameters)
    }

}
