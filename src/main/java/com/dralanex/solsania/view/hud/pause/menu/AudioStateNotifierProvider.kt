/*
 * Defers fetching an AudioStateNotifier from the Koin scope of the given component until invoke is
 * called, and keeps the qualifier and parameter factory untouched until then.
 */
package com.dralanex.solsania.view.hud.pause.menu

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.state.AudioStateNotifier
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AudioStateNotifierProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AudioStateNotifier> {
    /**
     * The parameters function is passed along unevaluated, so Koin builds the parameters at lookup
     * time, and the lookup throws if no matching definition exists.
     */
    override fun invoke(): AudioStateNotifier = callbacks.getKoinScope().get(
        AudioStateNotifier::class,
        qualifier,
        parameters
    )
}
