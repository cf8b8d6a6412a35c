/*
 * Drives key highlight overlays from several coroutine flows. Active expectations add an
 * EXPECTATION state to their keys and schedule its removal in musical time. Note feedback adds
 * POSITIVE or NEGATIVE states on note-on and clears them on note-off, and evaluated expectations
 * mark expectations as done. Handlers only change state through KeyOverlaysStateWriter, while the
 * reader's keyChangeStream pushes each change to the view and the event recorder. All collectors
 * start in init on the given scope and are kept in activeJobs so that hide() can cancel them,
 * after which the instance stops reacting.
 */
package com.dralanex.solsania.view.hand.video.keyoverlays

import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.mirga.wrapper.model.MIRNoteFeedback
import com.dralanex.solsania.errors.ObjectPositionProviderException
import com.dralanex.solsania.extension.filteredWith
import com.dralanex.solsania.extension.mostConfidentMatch
import com.dralanex.solsania.extension.withLatestFrom
import com.dralanex.solsania.mirga.ValueAtTime
import com.dralanex.solsania.model.Rect
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.filtered
import com.dralanex.solsania.model.playlist.item.FlyerPlayItem
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.task.TaskFeedbackConfig
import com.dralanex.solsania.model.task.TaskFeedbackElement
import com.dralanex.solsania.service.event.recorder.EventRecorderType
import com.dralanex.solsania.util.logger.SLog
import com.dralanex.solsania.view.explainer.ObjectPositionProvider
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateReader
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyOverlaysStateWriter
import com.dralanex.solsania.view.hand.video.keyoverlays.state.KeyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class KeyOverlaysAnimator(
    feedbackConfigStream: Flow<TaskFeedbackConfig>,
    val flyer: ScheduledItem<FlyerPlayItem>?,
    private val keyOverlaysView: KeyOverlaysViewType,
    private val keyCaptionsView: KeyCaptionsViewType,
    private val musicalTimeSource: MusicalTimeSource,
    activeExpectationsStream: Flow<ValueAtTime<List<MIRExpectation>>>,
    evaluatedExpectations: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>,
    noteFeedbackStream: Flow<ValueAtTime<List<MIRNoteFeedback>>>,
    pauseStream: Flow<PauseEvent>?,
    resetKeyOverlaysStream: Flow<Unit>,
    keyOverlayStateReader: KeyOverlaysStateReader,
    private val keyOverlayStateWriter: KeyOverlaysStateWriter,
    private val eventRecorder: EventRecorderType,
    private val scope: CoroutineScope,
) : KeyOverlaysAnimatorType, ObjectPositionProvider {

    private object Config {
        // Fraction of an expectation's duration after which its highlight is removed
        const val earlyHiding = 0.85
    }

    /**
     * Timestamp of the latest active-expectations batch seen; an older batch is only logged, never
     * dropped.
     */
    private var lastEventTime = 0.0
    /**
     * Ids of expectations already evaluated with a match; listenToExpectation skips them so they
     * are not highlighted again, and only the reset stream clears them.
     */
    private var doneExpectations = mutableSetOf<Int>()

    /**
     * Every collector job started by this class, cancelled and emptied by hide().
     */
    private var activeJobs = mutableListOf<Job>()

    init {
        activeJobs.apply {
            // Without a flyer no expectation highlights are shown, because the removal time is
            // computed from the flyer's start.
            if (flyer != null) {
                listenToExpectation(
                    activeExpectationsStream = activeExpectationsStream,
                    feedbackConfigStream = feedbackConfigStream,
                    flyer = flyer
                )
            }
            listenToNoteFeedback(noteFeedbackStream, feedbackConfigStream)
            listenToEvaluatedExpectation(evaluatedExpectations, feedbackConfigStream)
            listenTo(keyOverlayStateReader)
            if (pauseStream != null) add(
                pauseStream.onEach { pauseEvent ->
                    if (pauseEvent.isPaused) {
                        // Pausing clears only feedback states, so expectation highlights stay on
                        // their keys.
                        keyOverlayStateWriter.reset(
                            KeyState(setOf(KeyState.State.POSITIVE, KeyState.State.NEGATIVE))
                        )
                    }
                }.launchIn(scope)
            )
            add(
                resetKeyOverlaysStream.onEach {
                    keyOverlayStateWriter.reset(
                        KeyState(
                            setOf(
                                KeyState.State.POSITIVE,
                                KeyState.State.NEGATIVE,
                                KeyState.State.EXPECTATION
                            )
                        )
                    )
                    // Forgetting done ids lets the same expectations be highlighted again after a
                    // reset.
                    doneExpectations.clear()
                }.launchIn(scope)
            )
        }
    }

    private fun listenTo(keyOverlayStateReader: KeyOverlaysStateReader) {
        // The writer calls in this class reach the view only through this stream, which also
        // records each change.
        val job = keyOverlayStateReader.keyChangeStream.onEach {
            eventRecorder.addEvent(it)
            keyOverlaysView.set(it.note, it.overlay)
        }.launchIn(scope)

        activeJobs.add(job)
    }

    private fun listenToEvaluatedExpectation(
        evaluatedExpectations: Flow<ValueAtTime<List<MIREvaluatedExpectation>>>,
        feedbackConfigStream: Flow<TaskFeedbackConfig>
    ) {
        // Each evaluation batch is paired with the latest feedback config before filtering.
        val job = evaluatedExpectations.withLatestFrom(
            feedbackConfigStream, ::Pair
        ).onEach { (evaluatedExpectations, feedbackConfig) ->
            SLog.d(
                TAG,
                "Evaluated Expectation: ${evaluatedExpectations.value.map {
                    "confidence = ${it.confidence}, isMatch = ${it.perfectMatch}, confidence = ${it.expectation}"
                }}"
            )

            val relevantEvaluations = evaluatedExpectations.value.filteredWith(
                feedbackConfig,
                TaskFeedbackElement.KEY_HIGHLIGHTS
            )

            // When mostConfidentMatch yields null the whole batch is ignored and nothing is marked
            // done.
            relevantEvaluations.mostConfidentMatch ?: return@onEach

            // Every relevant evaluation's id is marked done, not only the best match's.
            doneExpectations.addAll(relevantEvaluations.map { it.expectation.id })
            keyOverlayStateWriter.reset()
        }.launchIn(scope)

        activeJobs.add(job)
    }

    private fun listenToExpectation(
        activeExpectationsStream: Flow<ValueAtTime<List<MIRExpectation>>>,
        feedbackConfigStream: Flow<TaskFeedbackConfig>,
        flyer: ScheduledItem<FlyerPlayItem>
    ) {
        val job = activeExpectationsStream.withLatestFrom(
            feedbackConfigStream, ::Pair
        ).onEach { (activeExpectations, feedbackConfig) ->
            SLog.d(
                TAG,
                "Active Expectations: ${activeExpectations.value.map { "note = ${it.note}, id = ${it.id}, time = ${it.time}" }}"
            )

            // An out-of-order batch is still processed below; lastEventTime just keeps the larger
            // value.
            if (activeExpectations.time < lastEventTime) {
                SLog.e(TAG, "Strange order of active expectations timestamps incoming")
            } else {
                lastEventTime = activeExpectations.time
            }

            // Expectations hidden by the feedback config or already done get no highlight and no
            // scheduled removal.
            activeExpectations.value
                .filtered(feedbackConfig, TaskFeedbackElement.KEY_HIGHLIGHTS)
                .filter { !doneExpectations.contains(it.id) }
                .forEach { expectation ->
                    keyOverlayStateWriter.add(
                        state = KeyState(setOf(KeyState.State.EXPECTATION)),
                        key = expectation.note
                    )

                    // Absolute musical time at which the highlight ends, e.g. startAt 10,
                    // startPlay 2, time 4, duration 1 gives 10 + 2 + 4 + 0.85 = 16.85, slightly
                    // before the expectation ends.
                    val at =
                        flyer.startAt + flyer.item.startPlay + expectation.time + expectation.duration * Config.earlyHiding

                    // The scheduled removal also clears POSITIVE and NEGATIVE on that key, so late
                    // feedback does not outlive the expectation.
                    musicalTimeSource.executeAt(at) {
                        keyOverlayStateWriter.remove(
                            state = KeyState(
                                setOf(
                                    KeyState.State.EXPECTATION,
                                    KeyState.State.POSITIVE,
                                    KeyState.State.NEGATIVE
                                )
                            ),
                            key = expectation.note,
                        )
                    }
                }
        }.launchIn(scope)

        activeJobs.add(job)
    }

    private fun listenToNoteFeedback(
        noteFeedbackStream: Flow<ValueAtTime<List<MIRNoteFeedback>>>,
        feedbackConfigStream: Flow<TaskFeedbackConfig>
    ) {
        // This job is added to activeJobs through also, like the others, so hide() cancels it.
        noteFeedbackStream.withLatestFrom(
            feedbackConfigStream, ::Pair
        ).onEach { (noteFeedbacks, feedbackConfig) ->
            SLog.d(
                TAG,
                "NoteFeedbacks:${noteFeedbacks.value.map { "on = ${it.isNoteOn}, note = ${it.note}, noteId = ${it.noteId}, feedback = ${it.feedback}" }}"
            )
            // Feedback hidden by the config for key highlights is dropped before any state change.
            val filtered = noteFeedbacks.value.filteredWith(feedbackConfig, TaskFeedbackElement.KEY_HIGHLIGHTS)

            filtered.forEach {
                if (it.isNoteOn) {
                    val state =
                        if (it.feedback > 0.5) {
                            SLog.d(TAG, "Adding positive highlight for note = ${it.note}")
                            KeyState(setOf(KeyState.State.POSITIVE))
                        } else {
                            SLog.d(TAG, "Adding negative highlight for note = ${it.note}")
                            KeyState(setOf(KeyState.State.NEGATIVE))
                        }
                    keyOverlayStateWriter.add(
                        state = state,
                        key = it.note,
                    )
                } else {
                    SLog.d(TAG, "Trying to remove note = ${it.note}")
                    // Note-off removes both feedback states but leaves any EXPECTATION state on
                    // the key.
                    keyOverlayStateWriter.remove(
                        state = KeyState(setOf(KeyState.State.POSITIVE, KeyState.State.NEGATIVE)),
                        key = it.note
                    )
                }
            }
        }.launchIn(scope).also(activeJobs::add)
    }

    override fun show() {
        keyOverlaysView.showOverlays()
    }

    /**
     * Cancelling jobs here is not undone by show(), so after hide the overlays no longer follow
     * the streams.
     */
    override fun hide() {
        keyOverlaysView.hideOverlays()
        // The writer is reset before the view so that state and display both end empty.
        keyOverlayStateWriter.reset()
        keyOverlaysView.reset()
        activeJobs.forEach { it.cancel() }
        activeJobs.clear()
    }

    override fun setVisibility(visible: Boolean) {
        keyOverlaysView.setVisibility(visible)
    }

    override fun setKeyCaptions(keyCaptions: Map<Int, String>?) {
        keyCaptionsView.set(keyCaptions)
    }

    /**
     * The id must parse as an Int key number; a non-numeric id makes toInt throw
     * NumberFormatException, and a key with no caption rect throws
     * ObjectPositionProviderException.
     */
    override fun coordinatesOfObject(id: String): Rect {
        return keyCaptionsView.getCaptionRect(id.toInt())
            ?: throw ObjectPositionProviderException(id = id)
    }

    companion object {
        private const val TAG = "KeyOverlaysAnimator"
    }
}
