/*
 * Yields a MusicalTimeSource from Koin when called, letting the caller delay resolution past
 * construction.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.model.musicaltime.MusicalTimeSource

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class MusicalTimeSourceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> MusicalTimeSource {
    /**
     * The qualifier and parameters lambda stored at construction are reused on every call, so each
     * resolution uses the same lookup key.
     */
    override fun invoke(): MusicalTimeSource {
        return callbacks.getKoinScope().get(
            clazz = MusicalTimeSource::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
