/*
 * Wires a MIDIOutItemController with the same playlist, timing, status, interaction, task state,
 * tracking and coroutine dependencies as the audio track controller. Its audio factory differs: it
 * produces ChangeableTempoAudioPlayer and is selected by the TEMPO_CHANGE_AUDIO_PLAYER qualifier.
 * Three inputs are streams read at construction from ActivityStatusReader, Interactions and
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
import com.dralanex.solsania.view.audio.ChangeableTempoAudioPlayer
import com.dralanex.solsania.view.audio.controller.midi.MIDIOutItemController

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MIDIOutItemControllerDefinition : (Scope, DefinitionParameters) -> MIDIOutItemController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MIDIOutItemController {
        // The qualifier matters because JVM generics are erased. AudioFactory<AudioPlayer> and
        // AudioFactory<ChangeableTempoAudioPlayer> therefore share one class key in Koin, and only
        // the qualifier picks the tempo-changing factory. Each stream property is read once here,
        // so the controller keeps the stream instance the service exposed at construction.
        return MIDIOutItemController(
            playlistReader = scope.get<PlaylistReader>(),
            musicalTimeSource = scope.get<MusicalTimeSource>(),
            playItemStatusWriter = scope.get<PlayItemStatusWriter>(),
            interactions = scope.get<Interactions>(),
            taskAppStateService = scope.get<TaskAppStateServiceType>(),
            activityStatusStream = scope.get<ActivityStatusReader>().restartStream,
            isDragModeStream = scope.get<Interactions>().dragStartedStream,
            isMuteAudioStream = scope.get<TaskFeedbackConfigPublisher>().muteAudioStream,
            audioSampler = scope.get<AudioFactory<ChangeableTempoAudioPlayer>>(qualifier = Modules.TEMPO_CHANGE_AUDIO_PLAYER),
            trackingService = scope.get<PlayedBackMusicTrackingService>(),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
