/*
 * Turns resolution of RecordingServiceType from the component's Koin scope into a parameterless
 * function object.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectRecordingServiceType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * Null parameters mean no injection parameters are handed to the definition.
     */
    callbacks.getKoinScope()
        .get<RecordingServiceType>(qualifier, parameters)
}
