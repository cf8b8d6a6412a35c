/*
 * Wraps the lookup of TaskAppStateServiceType in a Function0 so the instance is fetched from
 * Koin's root scope only when the function is called.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectTaskAppStateServiceType(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType?> {

    /**
     * Reaches the container through callbacks and passes qualifier and parameters on; the scope is
     * always the root one, whatever component holds this supplier.
     */
    override fun invoke(): com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType>(qualifier, parameters)
    }

}
