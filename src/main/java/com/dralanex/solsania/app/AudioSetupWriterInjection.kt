/*
 * Turns a Koin lookup of AudioSetupWriter into a callable object bound to one Android component's
 * scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AudioSetupWriterInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AudioSetupWriter {
    /**
     * Each call queries that component's Koin scope again, so the instance returned depends on how
     * the definition was declared.
     */
    override fun invoke() = callbacks.getKoinScope().get<AudioSetupWriter>(qualifier, parameters)
}
