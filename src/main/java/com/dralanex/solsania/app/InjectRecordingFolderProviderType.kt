/*
 * Resolves RecordingFolderProviderType from the Koin scope belonging to the given component
 * callbacks whenever invoked.
 */
package com.dralanex.solsania.app

import android.content.ComponentCallbacks
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectRecordingFolderProviderType(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any by {
    /**
     * The result is typed Any; instance reuse follows the Koin definition, not this class.
     */
    callbacks.getKoinScope()
        .get<RecordingFolderProviderType>(qualifier, parameters)
}
