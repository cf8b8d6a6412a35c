/*
 * Declares the write side of a playlist: one enqueue method per play-item type, each taking the
 * item wrapped in ScheduledItem, matching PlaylistReader's streams by type. Producers push items
 * here, and consumers receive them from the stream of the same item type. Method names do not
 * always echo the stream names; for example, enqueueMIDIPlayItem pairs with midiOutStream, and
 * enqueueExplainerItem pairs with explainerStream.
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

interface PlaylistWriter {
    fun enqueueSimpleAudioPlayItem(item: ScheduledItem<SimpleAudioPlayItem>)
    fun enqueueFlyerPlayItem(item: ScheduledItem<FlyerPlayItem>)
    fun enqueueMIDIPlayItem(item: ScheduledItem<MIDIOutPlayItem>)
    fun enqueueHandVideoItem(item: ScheduledItem<HandVideoPlayItem>)
    fun enqueueFullScreenVideoItem(item: ScheduledItem<FullscreenVideoPlayItem>)
    fun enqueueAudioTrackPlayItem(item: ScheduledItem<AudioTrackPlayItem>)
    fun enqueueCountInMetronomePlayItem(item: ScheduledItem<CountInMetronomePlayItem>)
    fun enqueueInfiniteMetronomePlayItem(item: ScheduledItem<InfiniteMetronomePlayItem>)
    fun enqueueExplainerItem(item: ScheduledItem<ExplainerSequencePlayItem>)
    fun enqueueTaskPlayItem(item: ScheduledItem<TaskPlayItem>)
    fun enqueueTaskRepetitionItem(item: ScheduledItem<TaskRepetitionPlayItem>)
    fun enqueueMultilineScoreItem(item: ScheduledItem<MultilineScorePlayItem>)
    /**
     * Unlike every other enqueue method, this one accepts an optional emitted callback that
     * defaults to null. Callers that omit it pass nothing, so any code that relies on the callback
     * must supply it explicitly.
     */
    fun enqueueTempoPlayItem(item: ScheduledItem<TempoPlayItem>, emitted: (() -> Unit)? = null)
}
