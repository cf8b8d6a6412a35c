/*
 * Provides MusicalTimeSource through a Function0 whose body asks Koin's root scope for that type
 * each time it is called.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin

class PauseMenuFragmentInjectMusicalTimeSource(private val callbacks: ComponentCallbacks, private val qualifier: org.koin.core.qualifier.Qualifier?, private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?): Function0<com.dralanex.solsania.model.musicaltime.MusicalTimeSource?> {

    /**
     * The container comes from callbacks, and qualifier and parameters pick the definition and
     * feed its construction; both stay fixed for the life of this object.
     */
    override fun invoke(): com.dralanex.solsania.model.musicaltime.MusicalTimeSource? {
        return callbacks.getKoin().scopeRegistry.rootScope.get<com.dralanex.solsania.model.musicaltime.MusicalTimeSource>(qualifier, parameters)
    }

}
