/*
 * Routes scheduled play items from producers to consumers through one hot stream per item kind. A
 * writer calls an enqueue method, which launches a coroutine in the given scope that emits the
 * item into the matching MutableSharedFlow. Readers collect the public stream for that kind, which
 * is a read-only view of the same flow. Enqueue calls return at once and never wait for delivery.
 * The flows are the only shared state, and the scope bounds delivery: once it is cancelled, new
 * enqueue calls deliver nothing.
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

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The injected scope owns every emitting coroutine, so cancelling it also stops emits still
 * waiting on slow collectors, which can leave an item unseen by some of them.
 */
class Playlist(
    private val scope: CoroutineScope
) : PlaylistWriter, PlaylistReader {
    /**
     * Each flow is built with no replay and no extra buffer, so it keeps no items. An item emitted
     * while no collector is active is lost, and a late collector sees only items emitted after it
     * subscribes. With collectors present, emit suspends until every one of them has taken the
     * item, so a slow collector holds back the emitting coroutine but not the caller.
     */
    private val audioTrackFlow = MutableSharedFlow<ScheduledItem<AudioTrackPlayItem>>()
    private val countInMetronomeFlow = MutableSharedFlow<ScheduledItem<CountInMetronomePlayItem>>()
    private val infiniteMetronomeFlow = MutableSharedFlow<ScheduledItem<InfiniteMetronomePlayItem>>()
    private val flyerFlow = MutableSharedFlow<ScheduledItem<FlyerPlayItem>>()
    private val taskFlow = MutableSharedFlow<ScheduledItem<TaskPlayItem>>()
    private val tempoFlow = MutableSharedFlow<ScheduledItem<TempoPlayItem>>()
    private val handVideoFlow = MutableSharedFlow<ScheduledItem<HandVideoPlayItem>>()
    private val fullScreenVideoFlow = MutableSharedFlow<ScheduledItem<FullscreenVideoPlayItem>>()
    private val explainerFlow = MutableSharedFlow<ScheduledItem<ExplainerSequencePlayItem>>()
    private val midiOutFlow = MutableSharedFlow<ScheduledItem<MIDIOutPlayItem>>()
    private val simpleAudioFlow = MutableSharedFlow<ScheduledItem<SimpleAudioPlayItem>>()
    private val taskRepetitionFlow = MutableSharedFlow<ScheduledItem<TaskRepetitionPlayItem>>()
    private val multilineScoreFlow = MutableSharedFlow<ScheduledItem<MultilineScorePlayItem>>()

    /**
     * Each read wraps the backing flow in a new read-only view, so collectors cannot emit, and all
     * views share the same items.
     */
    override val audioTrackStream: Flow<ScheduledItem<AudioTrackPlayItem>>
        get() = audioTrackFlow.asSharedFlow()
    override val midiOutStream: Flow<ScheduledItem<MIDIOutPlayItem>>
        get() = midiOutFlow.asSharedFlow()
    override val simpleAudioStream: Flow<ScheduledItem<SimpleAudioPlayItem>>
        get() = simpleAudioFlow.asSharedFlow()
    override val countInMetronomeStream: Flow<ScheduledItem<CountInMetronomePlayItem>>
        get() = countInMetronomeFlow.asSharedFlow()
    override val infiniteMetronomeStream: Flow<ScheduledItem<InfiniteMetronomePlayItem>>
        get() = infiniteMetronomeFlow.asSharedFlow()
    override val flyerStream: Flow<ScheduledItem<FlyerPlayItem>>
        get() = flyerFlow.asSharedFlow()
    override val taskStream: Flow<ScheduledItem<TaskPlayItem>>
        get() = taskFlow.asSharedFlow()
    override val tempoStream: Flow<ScheduledItem<TempoPlayItem>>
        get() = tempoFlow.asSharedFlow()
    override val handVideoStream: Flow<ScheduledItem<HandVideoPlayItem>>
        get() = handVideoFlow.asSharedFlow()
    override val fullscreenVideoStream: Flow<ScheduledItem<FullscreenVideoPlayItem>>
        get() = fullScreenVideoFlow.asSharedFlow()
    override val explainerStream: Flow<ScheduledItem<ExplainerSequencePlayItem>>
        get() = explainerFlow.asSharedFlow()
    override val taskRepetitionStream: Flow<ScheduledItem<TaskRepetitionPlayItem>>
        get() = taskRepetitionFlow.asSharedFlow()
    override val multilineScoreStream: Flow<ScheduledItem<MultilineScorePlayItem>>
        get() = multilineScoreFlow.asSharedFlow()

    /**
     * The launch lets a caller that is outside a coroutine enqueue without suspending. Because
     * each call starts its own coroutine, the order in which two calls reach collectors follows
     * the order in which the scope's dispatcher runs those coroutines.
     */
    override fun enqueueAudioTrackPlayItem(item: ScheduledItem<AudioTrackPlayItem>) {
        scope.launch { audioTrackFlow.emit(item) }
    }

    override fun enqueueMIDIPlayItem(item: ScheduledItem<MIDIOutPlayItem>) {
        scope.launch { midiOutFlow.emit(item) }
    }

    override fun enqueueSimpleAudioPlayItem(item: ScheduledItem<SimpleAudioPlayItem>) {
        scope.launch { simpleAudioFlow.emit(item) }
    }

    override fun enqueueCountInMetronomePlayItem(item: ScheduledItem<CountInMetronomePlayItem>) {
        scope.launch { countInMetronomeFlow.emit(item) }
    }

    override fun enqueueInfiniteMetronomePlayItem(item: ScheduledItem<InfiniteMetronomePlayItem>) {
        scope.launch { infiniteMetronomeFlow.emit(item) }
    }

    override fun enqueueFlyerPlayItem(item: ScheduledItem<FlyerPlayItem>) {
        scope.launch { flyerFlow.emit(item) }
    }

    override fun enqueueTaskPlayItem(item: ScheduledItem<TaskPlayItem>) {
        scope.launch { taskFlow.emit(item) }
    }

    /**
     * The optional callback runs inside the launched coroutine only after emit returns. That is
     * after every collector active at that moment has received the item, or at once if there were
     * none. It runs on the scope's dispatcher rather than the caller's thread, and it is never
     * called if the scope is cancelled first.
     */
    override fun enqueueTempoPlayItem(item: ScheduledItem<TempoPlayItem>, emitted: (() -> Unit)?) {
        scope.launch { tempoFlow.emit(item); emitted?.invoke() }
    }

    override fun enqueueHandVideoItem(item: ScheduledItem<HandVideoPlayItem>) {
        scope.launch { handVideoFlow.emit(item) }
    }

    override fun enqueueFullScreenVideoItem(item: ScheduledItem<FullscreenVideoPlayItem>) {
        scope.launch { fullScreenVideoFlow.emit(item) }
    }

    override fun enqueueExplainerItem(item: ScheduledItem<ExplainerSequencePlayItem>) {
        scope.launch { explainerFlow.emit(item) }
    }

    override fun enqueueTaskRepetitionItem(item: ScheduledItem<TaskRepetitionPlayItem>) {
        scope.launch { taskRepetitionFlow.emit(item) }
    }

    override fun enqueueMultilineScoreItem(item: ScheduledItem<MultilineScorePlayItem>) {
        scope.launch { multilineScoreFlow.emit(item) }
    }
}
