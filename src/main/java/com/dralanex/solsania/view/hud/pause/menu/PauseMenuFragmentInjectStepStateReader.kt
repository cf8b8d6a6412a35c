/*
 * Acts as a lazy supplier of StepStateReader that asks the Koin container reached through the
 * stored callbacks every time it is invoked.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectStepStateReader(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.service.step.state.StepStateReader?> {

    /**
     * Lookup goes to the root scope; with a null qualifier the unqualified definition is chosen,
     * and a null parameters lambda supplies none.
     */
    override fun invoke(): com.dralanex.solsania.service.step.state.StepStateReader? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.service.step.state.StepStateReader>(qualifier, parameters)
    }

}
