/*
 * Wraps the RecordingServiceType lookup in a function object so Koin's root scope is consulted
 * only when the caller invokes it, with qualifier and parameters forwarded.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingServiceType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Not visible to Java callers.
 */
@JvmSynthetic
internal inline fun ComponentCallbacks.recordingServiceTypeInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<RecordingServiceType> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<RecordingServiceType>(qualifier = qualifier, parameters = parameters)
}
