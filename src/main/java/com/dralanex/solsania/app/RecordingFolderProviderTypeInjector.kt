/*
 * Wraps the root-scope Koin lookup of RecordingFolderProviderType in a function object, so the
 * provider is resolved only when the function is called.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecordingFolderProviderTypeInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RecordingFolderProviderType {
    /**
     * The lookup is repeated on each call, and it throws if Koin holds no definition for this type
     * and qualifier.
     */
    override fun invoke(): RecordingFolderProviderType = callbacks.getKoin().scopeRegistry.rootScope.get(RecordingFolderProviderType::class, qualifier, parameters)
}
