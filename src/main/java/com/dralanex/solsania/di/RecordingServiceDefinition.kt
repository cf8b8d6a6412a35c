/*
 * Builds a RecordingService. It resolves a folder provider, timing, an event recorder, a Mirga
 * data recorder and a coroutine scope by type from a Koin scope. It also takes two values out of
 * other resolved objects: the live performance data stream and the recording configuration.
 */
package com.dralanex.solsania.di

import com.dralanex.mirga.wrapper.MirgaDataRecorderType
import com.dralanex.solsania.app.Configuration
import com.dralanex.solsania.mirga.PerformanceInterface
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.service.recording.RecordingFolderProviderType
import com.dralanex.solsania.service.recording.RecordingService
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RecordingServiceDefinition : (Scope, DefinitionParameters) -> RecordingService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecordingService {
        // realTimePerformanceDataStream is the performanceDataStream property of the resolved
        // PerformanceInterface, so the service is handed only that stream. recordingConfiguration
        // is likewise the recordingConfiguration property of Configuration.
        return RecordingService(
            recordingFolderProvider = scope.get<RecordingFolderProviderType>(),
            systemTiming = scope.get<SystemTiming>(),
            eventRecorder = scope.get<EventRecorderType>(),
            mirgaDataRecorder = scope.get<MirgaDataRecorderType>(),
            realTimePerformanceDataStream = scope.get<PerformanceInterface>().performanceDataStream,
            ioCoroutineScope = scope.get<CoroutineScope>(),
            recordingConfiguration = scope.get<Configuration>().recordingConfiguration
        )
    }
}
