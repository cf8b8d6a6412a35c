/*
 * Acts as a lazy supplier of StepStateWriter, fetched from the root scope of the Koin container
 * that the given ComponentCallbacks exposes.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectStepStateWriter(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.service.step.state.StepStateWriter?> {

    /**
     * No caching takes place, so repeated calls repeat the lookup, each time with the same stored
     * qualifier and parameters.
     */
    override fun invoke(): com.dralanex.solsania.service.step.state.StepStateWriter? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.service.step.state.StepStateWriter>(qualifier, parameters)
    }

}
