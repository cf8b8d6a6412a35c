package com.dralanex.home.shared.services.recording

/**
 * The host app's recorder of what is played during a trainer step. The host hands it in through
 * ModuleConfig.Injections; the shared code only passes it on to the [RecordingManager].
 */
interface TrainerAudioRecorder
