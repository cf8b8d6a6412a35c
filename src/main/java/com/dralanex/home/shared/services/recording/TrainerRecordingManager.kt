package com.dralanex.home.shared.services.recording

/**
 * The [RecordingManager] that records through the host's [TrainerAudioRecorder].
 */
class TrainerRecordingManager(
    val recorder: TrainerAudioRecorder,
) : RecordingManager
