/*
 * Defers lookup of AudioSetupWriter until the returned function is called, passing the qualifier
 * and the parameters lambda through unchanged to Koin's root scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.audio.setup.tracker.AudioSetupWriter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * JvmSynthetic keeps this helper out of Java callers' view.
 */
@JvmSynthetic
internal inline fun ComponentCallbacks.audioSetupWriterInject(
    qualifier: Qualifier? = null,
    noinline parameters: (() -> DefinitionParameters)? = null,
) = object : Function0<AudioSetupWriter> {
    override fun invoke() =
        getKoin().scopeRegistry.rootScope.get<AudioSetupWriter>(qualifier = qualifier, parameters = parameters)
}
