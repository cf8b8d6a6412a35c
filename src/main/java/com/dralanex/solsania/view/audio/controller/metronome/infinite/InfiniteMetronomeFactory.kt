/*
 * Builds a metronome for a scheduled item. It resolves the fixed click sound through
 * MetronomePathResolver and loads it as an audio asset. The resulting player is then wrapped in
 * MusicialTimeInfiniteMetronome with the shared time source, app state service, drag-start stream
 * and coroutine scope. If the audio factory cannot create a player, the result is null, so callers
 * must handle a missing metronome.
 */
package com.dralanex.solsania.view.audio.controller.metronome.infinite

import com.dralanex.solsania.data.service.Asset
import com.dralanex.solsania.model.interactions.InteractionsReader
import com.dralanex.solsania.model.musicaltime.LinearMusicalTimeSource
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateService
import com.dralanex.solsania.util.MetronomePathResolver
import com.dralanex.solsania.view.audio.AudioFactory
import com.dralanex.solsania.view.audio.AudioPlayer
import kotlinx.coroutines.CoroutineScope

class InfiniteMetronomeFactory(
    private val musicalTimeSource: LinearMusicalTimeSource,
    private val audioFactory: AudioFactory<AudioPlayer>,
    private val taskAppStateService: TaskAppStateService,
    private val interactionsReader: InteractionsReader,
    private val scope: CoroutineScope,
) : InfiniteMetronomeFactoryType {
    override fun create(scheduledItem: ScheduledItem<InfiniteMetronomePlayItem>): InfiniteMetronome? {
        val audio = MetronomePathResolver.getAudio(INFINITE_METRONOME_SOURCE)
        val infiniteMetronome = audioFactory.create(Asset.audio(audio)) ?: return null
        return MusicialTimeInfiniteMetronome(
            infiniteMetronome,
            scheduledItem,
            musicalTimeSource,
            taskAppStateService,
            interactionsReader.dragStartedStream,
            scope
        )
    }

    companion object {
        /**
         * Asset name passed to MetronomePathResolver, so every metronome this factory creates uses
         * the same click sound.
         */
        val INFINITE_METRONOME_SOURCE = "castanets.wav"
    }
}
