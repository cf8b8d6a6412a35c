/*
 * Declares the read side of a playlist: thirteen Kotlin Flows, one for each kind of play item,
 * each emitting items wrapped in ScheduledItem. Consumers collect only the streams they handle, so
 * each item type reaches its own handler without casting. Items arrive through the write-side
 * counterpart, PlaylistWriter, whose enqueue methods pair one-to-one with these streams by item
 * type.
 */
package com.dralanex.solsania.model.playlist

import com.dralanex.solsania.model.playlist.item.AudioTrackPlayItem
import com.dralanex.solsania.model.playlist.item.CountInMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.ExplainerSequencePlayItem
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.FullscreenVideoPlayItem
import com.dralanex.solsania.model.playlist.item.HandVideoPlayItem
import com.dralanex.solsania.model.playlist.item.InfiniteMetronomePlayItem
import com.dralanex.solsania.model.playlist.item.MIDIOutPlayItem
import com.dralanex.solsania.model.playlist.item.MultilineScorePlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.SimpleAudioPlayItem
import com.dralanex.solsania.model.playlist.item.TaskPlayItem
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.model.playlist.item.TempoPlayItem

import kotlinx.coroutines.flow.Flow

/**
 * Implementations decide whether these flows are hot or cold and whether emissions are buffered,
 * so collectors should not assume replay of earlier items.
 */
interface PlaylistReader {
    val simpleAudioStream: Flow<ScheduledItem<SimpleAudioPlayItem>>
    val flyerStream: Flow<ScheduledItem<FlyerPlayItem>>
    val midiOutStream: Flow<ScheduledItem<MIDIOutPlayItem>>
    val handVideoStream: Flow<ScheduledItem<HandVideoPlayItem>>
    val fullscreenVideoStream: Flow<ScheduledItem<FullscreenVideoPlayItem>>
    val audioTrackStream: Flow<ScheduledItem<AudioTrackPlayItem>>
    val countInMetronomeStream: Flow<ScheduledItem<CountInMetronomePlayItem>>
    val infiniteMetronomeStream: Flow<ScheduledItem<InfiniteMetronomePlayItem>>
    val explainerStream: Flow<ScheduledItem<ExplainerSequencePlayItem>>
    val taskStream: Flow<ScheduledItem<TaskPlayItem>>
    val taskRepetitionStream: Flow<ScheduledItem<TaskRepetitionPlayItem>>
    val multilineScoreStream: Flow<ScheduledItem<MultilineScorePlayItem>>
    /**
     * Tempo items use this stream, and the matching writer method takes an extra callback
     * argument.
     */
    val tempoStream: Flow<ScheduledItem<TempoPlayItem>>
}
