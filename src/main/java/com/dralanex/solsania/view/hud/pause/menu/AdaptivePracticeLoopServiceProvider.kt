/*
 * Resolves an AdaptivePracticeLoopServiceType from Koin on demand. The component, qualifier and
 * parameters are stored at construction and used only when invoke runs, so the provider can stand
 * wherever a () -> AdaptivePracticeLoopServiceType is expected.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.lessonfeedback.AdaptivePracticeLoopServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AdaptivePracticeLoopServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AdaptivePracticeLoopServiceType> {
    /**
     * Each call does a fresh lookup, and a null qualifier selects the unqualified definition.
     */
    override fun invoke(): AdaptivePracticeLoopServiceType = callbacks.getKoinScope().get(
        AdaptivePracticeLoopServiceType::class,
        qualifier,
        parameters
    )
}
