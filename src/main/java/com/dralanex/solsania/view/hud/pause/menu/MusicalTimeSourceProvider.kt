/*
 * Provides a MusicalTimeSource as a no-argument function that asks Koin for it on each invocation,
 * using the stored qualifier and parameter factory.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MusicalTimeSourceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MusicalTimeSource> {
    /**
     * Fails with a Koin exception when no definition matches the type and qualifier.
     */
    override fun invoke(): MusicalTimeSource = callbacks.getKoinScope().get(
        MusicalTimeSource::class,
        qualifier,
        parameters
    )
}
