/*
 * Turns a Koin lookup of RecordingFolderProviderType into a callable object resolved through one
 * component's scope.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RecordingFolderProviderTypeInjection(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RecordingFolderProviderType {
    /**
     * Each invocation looks the type up again; a null qualifier requests the unqualified
     * definition.
     */
    override fun invoke() = callbacks.getKoinScope().get<RecordingFolderProviderType>(qualifier, parameters)
}
