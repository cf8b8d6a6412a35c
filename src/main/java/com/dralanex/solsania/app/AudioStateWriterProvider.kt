/*
 * Acts as a deferred lookup: invoking it fetches an AudioStateWriter from the Koin scope of the
 * given ComponentCallbacks, using the stored qualifier and parameter supplier.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.state.AudioStateWriter
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioStateWriterProvider(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: Function0<ParametersHolder>?) : Function0<Any> {
    override fun invoke(): Any {
        // A null qualifier selects the unqualified definition, and Koin throws if no matching
        // definition exists.
        return callbacks.getKoinScope().get(AudioStateWriter::class, qualifier, function)
    }
}
