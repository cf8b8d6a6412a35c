/*
 * Supplies a Dralanex1TrackingService on demand as a no-argument function, which looks it up in
 * the Koin container reached through the given ComponentCallbacks.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectDralanex1TrackingService(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.service.tracking.Dralanex1TrackingService?> {

    /**
     * The lookup runs again on every call and always goes to the root scope, with qualifier and
     * parameters passed through unchanged; a null qualifier picks the unqualified definition.
     */
    override fun invoke(): com.dralanex.solsania.service.tracking.Dralanex1TrackingService? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.service.tracking.Dralanex1TrackingService>(qualifier, parameters)
    }

}
