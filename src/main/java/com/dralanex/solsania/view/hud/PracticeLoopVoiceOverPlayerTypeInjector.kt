/*
 * Fetches a PracticeLoopVoiceOverPlayerType from the Koin scope of the given component when
 * invoked, instead of at construction.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.lessonfeedback.PracticeLoopVoiceOverPlayerType

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PracticeLoopVoiceOverPlayerTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PracticeLoopVoiceOverPlayerType {
    /**
     * A null qualifier means the unnamed definition, and a null parameters lambda means the
     * definition receives no arguments.
     */
    override fun invoke(): PracticeLoopVoiceOverPlayerType {
        return callbacks.getKoinScope().get(
            clazz = PracticeLoopVoiceOverPlayerType::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
