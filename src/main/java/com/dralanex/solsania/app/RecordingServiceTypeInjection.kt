/*
 * Resolves a RecordingServiceType on demand from the Koin scope of the given Android component.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingServiceType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RecordingServiceTypeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RecordingServiceType {
    /**
     * Every call performs a new scope lookup with the stored qualifier and parameter supplier, and
     * nothing is kept between calls.
     */
    override fun invoke() = callbacks.getKoinScope().get<RecordingServiceType>(qualifier, parameters)
}
