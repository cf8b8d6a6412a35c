/*
 * Builds an AudioTrackItemController for Koin by resolving each collaborator from the scope when
 * the definition runs, including three streams read from ActivityStatusReader, Interactions and
 * TaskFeedbackConfigPublisher.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import com.dralanex.solsania.service.task.TaskFeedbackConfigPublisher
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.audio.AudioTrackItemController

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is itself a (Scope, DefinitionParameters) function, so it can serve as a definition
 * lambda. The DefinitionParameters argument is never read, so values passed at injection time have
 * no effect.
 */
internal object AudioTrackItemControllerDefinition : (Scope, DefinitionParameters) -> AudioTrackItemController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioTrackItemController {
        // Arguments are positional, so their order must match the constructor's parameter order;
        // two entries that share a type could be swapped without a compile error.
        return AudioTrackItemController(
            scope.get<PlaylistReader>(),
            scope.get<MusicalTimeSource>(),
            scope.get<PlayItemStatusWriter>(),
            scope.get<Interactions>(),
            scope.get<TaskAppStateServiceType>(),
            scope.get<ActivityStatusReader>().restartStream,
            scope.get<Interactions>().dragStartedStream,
            scope.get<TaskFeedbackConfigPublisher>().muteAudioStream,
            scope.get<AudioFactory<AudioPlayer>>(qualifier = Modules.AUDIO_PLAYER),
            scope.get<PlayedBackMusicTrackingService>(),
            scope.get<CoroutineScope>()
        )
    }
}
