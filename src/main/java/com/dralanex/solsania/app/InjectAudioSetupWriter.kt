/*
 * Turns a Koin lookup of AudioSetupWriter in the component's scope into a callable returning Any.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectAudioSetupWriter(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The scope is fetched anew on each invocation, not cached at construction.
     */
    callbacks.getKoinScope()
        .get<AudioSetupWriter>(qualifier, parameters)
}
