/*
 * Wires a SimpleAudioItemController with the playlist reader, musical time source, play item
 * status writer, interactions, activity restart stream, drag started stream, AUDIO_PLAYER audio
 * factory, playback tracking service and coroutine scope.
 */
package com.dralanex.solsania.di

import com.dralanex.solsania.model.interactions.Interactions
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.PlaylistReader
import com.dralanex.solsania.service.activity.status.ActivityStatusReader
import com.dralanex.solsania.service.playItemStatus.PlayItemStatusWriter
import com.dralanex.solsania.service.tracking.PlayedBackMusicTrackingService
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import com.dralanex.solsania.view.audio.controller.simple.SimpleAudioItemController

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SimpleAudioItemControllerDefinition : (Scope, DefinitionParameters) -> SimpleAudioItemController {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SimpleAudioItemController {
        // Unlike the track and MIDI out controllers, this one is built without the task app state
        // service or the mute audio stream. Interactions is resolved twice here, once as the whole
        // object and once for its dragStartedStream, which becomes isDragModeStream.
        return SimpleAudioItemController(
            playlistReader = scope.get<PlaylistReader>(),
            musicalTimeSource = scope.get<MusicalTimeSource>(),
            playItemStatusWriter = scope.get<PlayItemStatusWriter>(),
            interactions = scope.get<Interactions>(),
            activityStatusStream = scope.get<ActivityStatusReader>().restartStream,
            isDragModeStream = scope.get<Interactions>().dragStartedStream,
            audioSampler = scope.get<AudioFactory<AudioPlayer>>(qualifier = Modules.AUDIO_PLAYER),
            trackingService = scope.get<PlayedBackMusicTrackingService>(),
            coroutineScope = scope.get<CoroutineScope>()
        )
    }
}
