/*
 * Turns a Koin root-scope lookup of LoadingNotifierReader into a plain function value, resolved
 * from the container that the stored ComponentCallbacks exposes.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectLoadingNotifierReader(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader?> {

    /**
     * Nothing is cached here, so each invocation is a fresh lookup; a null qualifier or parameters
     * lambda means an unqualified lookup with no extra parameters.
     */
    override fun invoke(): com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.service.loading.notifier.LoadingNotifierReader>(qualifier, parameters)
    }

}
