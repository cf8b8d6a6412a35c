/*
 * Looks up MIDIEngine in the component's Koin scope each time this () -> Any is called.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.view.midi.MIDIEngine
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectMIDIEngine(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Koin throws when no matching definition exists in the scope.
     */
    callbacks.getKoinScope()
        .get<MIDIEngine>(qualifier, parameters)
}
