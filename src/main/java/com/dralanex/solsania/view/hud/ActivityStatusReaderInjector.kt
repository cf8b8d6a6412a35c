/*
 * Resolves an ActivityStatusReader from Koin only when invoked, so it can serve as a deferred
 * initializer.
 */
package com.dralanex.solsania.view.hud

import android.content.ComponentCallbacks

import com.dralanex.solsania.service.activity.status.ActivityStatusReader

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ActivityStatusReaderInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ActivityStatusReader {
    /**
     * Each call resolves again from the Koin scope of callbacks, and a null qualifier picks the
     * unnamed definition.
     */
    override fun invoke(): ActivityStatusReader {
        return callbacks.getKoinScope().get(
            clazz = ActivityStatusReader::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
