/*
 * Builds a RecordingFolderProvider from the name of the data-recording root folder held in the
 * Configuration from a Koin scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.service.recording.RecordingFolderProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecordingFolderProviderDefinition : (Scope, DefinitionParameters) -> RecordingFolderProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecordingFolderProvider {
        // Only the folder name is passed on, read from Configuration once when this definition
        // runs.
        return RecordingFolderProvider(
            dataRecordingRootFolderName = scope.get<Configuration>().dataRecordingRootFolder
        )
    }
}
