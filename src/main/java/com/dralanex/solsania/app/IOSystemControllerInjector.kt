/*
 * Fetches an IOSystemController from Koin's root scope only when invoked, so holding the injector
 * does not itself create the controller.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.audio.IOSystemController
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IOSystemControllerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> IOSystemController {
    /**
     * Because resolution happens here rather than in the constructor, a missing definition fails
     * only at call time.
     */
    override fun invoke(): IOSystemController = callbacks.getKoin().scopeRegistry.rootScope.get(IOSystemController::class, qualifier, parameters)
}
