/*
 * Turns the lookup of an IOSystemController into a function that, on each call, fetches it from
 * the component's Koin scope with the given qualifier and parameters.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectIOSystemController(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
): Function0<com.dralanex.solsania.view.audio.IOSystemController> {
    /**
     * A null parameters supplier means Koin receives no injection parameters; an unresolvable type
     * makes get throw.
     */
    public override operator fun invoke(): com.dralanex.solsania.view.audio.IOSystemController =
        callbacks.getKoinScope().get<com.dralanex.solsania.view.audio.IOSystemController>(qualifier,
        parameters)
}
