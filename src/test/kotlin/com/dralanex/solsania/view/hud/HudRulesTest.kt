/*
 * Builds three HUD controllers directly over MutableSharedFlows and recording views:
 * TaskRepetitionAnimator, NoAudioInputAnimator and FeedbackLoopOnboardingController. Each test
 * then emits values one by one and asserts on the views after each emit. The flows are plain
 * MutableSharedFlows with no replay, so each controller is built, and has subscribed, before the
 * first emit. Its other inputs, such as MusicalTimeSource, InteractionsWriter and ExoPlayer, are
 * built with relaxed, which can record the calls it receives into a CallLog that the tests read
 * back.
 */
package com.dralanex.solsania.view.hud

import androidx.media3.exoplayer.ExoPlayer
import com.dralanex.solsania.app.BrandVariant
import com.dralanex.solsania.app.SharedPreferencesManager
import com.dralanex.solsania.model.interactions.InteractionsWriter
import com.dralanex.solsania.model.interactions.PauseEvent
import com.dralanex.solsania.model.interactions.PauseEvent.PauseEventType
import com.dralanex.solsania.model.musicaltime.MusicalTimeSource
import com.dralanex.solsania.model.playlist.item.ScheduledItem
import com.dralanex.solsania.model.playlist.item.TaskRepetitionPlayItem
import com.dralanex.solsania.service.CallLog
import com.dralanex.solsania.service.relaxed
import com.dralanex.solsania.service.step.state.StepState
import com.dralanex.solsania.service.step.state.SummaryFeedback
import com.dralanex.solsania.view.hud.noaudioinput.NoAudioInputAnimator
import com.dralanex.solsania.view.hud.noaudioinput.NoAudioInputViewType
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingController
import com.dralanex.solsania.view.hud.onboarding.FeedbackLoopOnboardingStore
import com.dralanex.solsania.view.hud.repetition.indicator.TaskRepetitionAnimator
import com.dralanex.solsania.view.hud.repetition.indicator.TaskRepetitionViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What the HUD shows for the step's state: the repetition indicator, the no-input hint, the feedback-loop onboarding. */
@RunWith(RobolectricTestRunner::class)
class HudRulesTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Unconfined runs each collector on the emitting thread. That way the assertion right after an
     * emit already sees its effect, and no dispatcher has to be advanced.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    /**
     * Records what TaskRepetitionAnimator asks of the indicator instead of drawing it: shown
     * follows show and hide, and text holds the last repetition text set.
     */
    private class Indicator(context: android.content.Context) : TaskRepetitionViewType(context) {
        var shown = false
        var text: String? = null
        override fun setTaskRepetitionText(text: String, animated: Boolean) { this.text = text }
        override fun show() { shown = true }
        override fun hide() { shown = false }
    }

    /**
     * Records only whether NoAudioInputAnimator last asked the hint to show or to hide.
     */
    private class Hint(context: android.content.Context) : NoAudioInputViewType(context) {
        var shown = false
        override fun show() { shown = true }
        override fun hide() { shown = false }
    }

    @Test
    fun theRepetitionIndicatorHidesWhileFeedbackIsOnAndStaysHiddenAfterTheActivityIsFinishedUntilTheNextTask() = runBlocking {
        val stepStates = MutableSharedFlow<StepState>()
        val summaries = MutableSharedFlow<SummaryFeedback>()
        // The pause menu's feedback switch.
        val feedbackOn = MutableSharedFlow<Boolean>()
        val repetitions = MutableSharedFlow<ScheduledItem<TaskRepetitionPlayItem>>()
        // Musical time that has already reached every position asked for.
        @Suppress("UNCHECKED_CAST")
        val time = relaxed<MusicalTimeSource> { name, args ->
            if (name == "executeAt") "at".also { (args.last() as () -> Unit)() } else null
        }
        val view = Indicator(context)
        // The animator is not kept in a variable; it works through the collectors it starts on
        // scope.
        TaskRepetitionAnimator(view, time, summaries, stepStates, feedbackOn, repetitions, scope)
        // Before any repetition arrives, the indicator starts fully transparent.
        assertEquals(0f, view.alpha)

        // The item sits at position 4.0. Because executeAt runs its action at once, the text "1 /
        // 2" is set and shown straight away.
        repetitions.emit(ScheduledItem(TaskRepetitionPlayItem("1 / 2"), 4.0))
        assertEquals("1 / 2" to true, view.text to view.shown)
        feedbackOn.emit(true)
        assertFalse(view.shown)
        // A repetition starting while feedback is on sets its text but is not shown.
        repetitions.emit(ScheduledItem(TaskRepetitionPlayItem("2 / 2"), 8.0))
        assertEquals("2 / 2" to false, view.text to view.shown)
        feedbackOn.emit(false)
        assertTrue(view.shown)

        // Once a summary marks the activity finished, switching feedback off again no longer
        // brings the indicator back.
        summaries.emit(SummaryFeedback(isActivityFinished = true))
        feedbackOn.emit(true)
        feedbackOn.emit(false)
        assertFalse(view.shown)
        // Only a new TASK_STARTED lifts that; the next feedback-off then shows the indicator
        // again.
        stepStates.emit(StepState.TASK_STARTED)
        feedbackOn.emit(false)
        assertTrue(view.shown)
    }

    @Test
    fun noPitchesPauseTheTrainerAndShowTheHintUntilItResumes() = runBlocking {
        // One CallLog is shared by the InteractionsWriter and the last relaxed collaborator, so
        // trackEvent and addPauseSource calls land in the same log.
        val calls = CallLog()
        val noPitches = MutableSharedFlow<Double>()
        val paused = MutableSharedFlow<PauseEvent>()
        val view = Hint(context)
        NoAudioInputAnimator(view, noPitches, paused, relaxed<InteractionsWriter>(calls), relaxed(calls), scope)
        val pauses = mutableListOf<PauseEvent>()
        // The animator hands its own pause flow to addPauseSource when it is built; collecting
        // that flow shows which pauses it raises.
        @Suppress("UNCHECKED_CAST")
        (calls.named("addPauseSource").single()[0] as Flow<PauseEvent>).onEach { pauses += it }.launchIn(scope)

        // A value on the no-pitch flow (here 0.0) raises exactly one NO_AUDIO_INPUT pause, shows
        // the hint and tracks noPitchDetected once.
        noPitches.emit(0.0)
        assertEquals(listOf(PauseEvent(true, PauseEventType.NO_AUDIO_INPUT)), pauses)
        assertTrue(view.shown)
        assertEquals(listOf(listOf<Any?>("noPitchDetected")), calls.named("trackEvent"))
        // A UI pause leaves the hint up; the matching UI resume (isPaused false) is what hides it.
        paused.emit(PauseEvent(true, PauseEventType.UI))
        assertTrue(view.shown)
        paused.emit(PauseEvent(false, PauseEventType.UI))
        assertFalse(view.shown)
    }

    @Test
    fun theFeedbackLoopOnboardingInterruptsOncePerSessionAndFollowsUpOnAPauseOnlyForSmpPlayInTimeSteps() = runBlocking {
        val loopActive = MutableSharedFlow<Boolean>()
        val smartButton = MutableSharedFlow<Unit>()
        val userPause = MutableSharedFlow<Unit>()
        val userResume = MutableSharedFlow<Unit>()
        // Both controllers share this store and the same flows, so every emit reaches the SMP
        // controller and the DRALANEX one alike.
        val store = FeedbackLoopOnboardingStore(SharedPreferencesManager(context))
        val playerCalls = CallLog()
        var followUps = 0
        // Both controllers get isPlayInTimeStep true and an isLoopEngaged that is always false.
        // The factory hands out relaxed ExoPlayers that log into playerCalls, and onFollowUpShown
        // counts follow-ups.
        fun controller(brand: BrandVariant) = FeedbackLoopOnboardingController(
            store, brand, isPlayInTimeStep = true, loopActive, smartButton, userPause, userResume,
            isLoopEngaged = { false }, scope = scope, playerFactory = { relaxed<ExoPlayer>(playerCalls) },
            onFollowUpShown = { followUps++ },
        )
        val smp = controller(BrandVariant.SMP)
        val dralanex = controller(BrandVariant.DRALANEX)

        // The first loop activation shows the interrupt and counts one session in the store.
        loopActive.emit(true)
        assertTrue(smp.isVisible.value)
        assertEquals(1, store.interruptSessionCount)
        loopActive.emit(false)
        assertFalse(smp.isVisible.value)
        // Hiding the interrupt releases the player it created, and release is the only call that
        // player received.
        assertEquals(listOf("release"), playerCalls.map { it.first })

        // The interrupt is not shown twice in a session; the loop's trigger still arms the follow-up on a pause.
        loopActive.emit(true)
        assertFalse(smp.isVisible.value)
        userPause.emit(Unit)
        assertTrue(smp.isVisible.value)
        // The follow-up is counted by the callback and in the store alike, hence 1 to 1.
        assertEquals(1 to 1, followUps to store.followUpCount)
        userResume.emit(Unit)
        assertFalse(smp.isVisible.value)

        // Once the smart button was pressed in the step, a pause brings no follow-up.
        smartButton.emit(Unit)
        userPause.emit(Unit)
        assertFalse(smp.isVisible.value)
        // followUps stays at the 1 counted by the earlier pause.
        assertEquals(1, followUps)
        // Dralanex steps never show it.
        assertFalse(dralanex.isVisible.value)
    }
}
