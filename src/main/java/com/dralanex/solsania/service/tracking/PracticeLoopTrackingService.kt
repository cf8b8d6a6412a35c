/*
 * Turns practice-loop lifecycle calls into tracking events and keeps tallies that taskTally and
 * stepTally read back. trackTriggered records the offered loop, trackStarted opens a run,
 * onLoopPassCompleted counts that run's passes, and trackFinished closes it and adds its passes to
 * the task totals. Tick positions are converted to bars using the ticks-per-bar value from the
 * current task app state, and most events also carry the activity progress context. Every method
 * that touches the shared fields is synchronized on the instance.
 */
package com.dralanex.solsania.service.tracking

import com.dralanex.solsania.service.tracking.PracticeLoopTrackingServiceType.LoopOutcome
import com.dralanex.solsania.model.interactions.SetLoopEvent
import com.dralanex.solsania.service.activity.progress.ActivityProgressReader
import com.dralanex.solsania.service.scheduler.task.app.state.TaskAppStateServiceType
import kotlin.math.roundToInt

/**
 * Tracks the practice-loop lifecycle for tutorial tasks.
 *
 * @param nowEpochMillis Wall-clock source used only to compute days since the last onboarding
 * view.
 */
class PracticeLoopTrackingService(
    private val trackingService: TrackingService,
    private val taskAppStateService: TaskAppStateServiceType,
    private val activityProgressReader: ActivityProgressReader,
    private val nowEpochMillis: () -> Long = { System.currentTimeMillis() },
) : PracticeLoopTrackingServiceType {

    // The loop as last offered by trackTriggered, in bars. trackChanged uses its start bar as an
    // anchor, and trackStarted takes its tempo.
    private data class OfferedLoop(
        val startBar: Int,
        val lengthBars: Int,
        val originalTempoPercent: Int,
    )

    // passes is mutable so that onLoopPassCompleted can count in place while the run is open.
    private data class StartedRun(
        val originalTempoPercent: Int,
        var passes: Int = 0,
    )

    private var offered: OfferedLoop? = null
    private var started: StartedRun? = null

    /** Loop start tick recorded when the practice loop was engaged — used to offset bars in [trackChanged]. */
    private var engagedLoopStartTicks: Double? = null

    // Per-task tally values, cleared by onTaskReset.
    private var taskLoopTriggered = false
    private var taskLoopOutcome: LoopOutcome? = null
    private var taskLoopPasses = 0

    // Per-step counts, which onTaskReset leaves untouched, so they keep accumulating across task
    // resets.
    private var stepLoopsTriggered = 0
    private var stepLoopsMastered = 0

    @Synchronized
    override fun trackTriggered(
        interrupts: Boolean,
        gatedBehindButton: Boolean,
        quantizedLoopStartTicks: Double,
        loopDurationTicks: Double,
    ) {
        val ticksPerBar = currentTicksPerBar()
        // Bars are one-based and the start truncates. With 480 ticks per bar, a start at 1000
        // ticks gives 2 plus one, which is bar 3. The length rounds instead, so 1200 ticks (2.5
        // bars) becomes 3. A ticks-per-bar value of zero or less falls back to bar 1 and length 0.
        val startBar = if (ticksPerBar > 0) (quantizedLoopStartTicks / ticksPerBar).toInt() + 1 else 1
        val lengthBars = if (ticksPerBar > 0) (loopDurationTicks / ticksPerBar).roundToInt() else 0
        val loop = OfferedLoop(startBar, lengthBars, currentTempoPercent())
        offered = loop
        taskLoopTriggered = true
        stepLoopsTriggered += 1
        trackingService.trackEvent(TRIGGERED, contextInfo() + mapOf(
            "triggerMode" to if (interrupts) "Interrupt" else "Passive",
            "loopStartBar" to loop.startBar,
            "loopLengthBars" to loop.lengthBars,
            "originalTempo" to loop.originalTempoPercent,
            "startSourceAvailable" to if (gatedBehindButton) "Piano Sphere Button" else "Pause Menu",
        ))
    }

    override fun trackSkipped() {
        trackingService.trackEvent(SKIPPED, contextInfo())
    }

    @Synchronized
    override fun onPracticeLoopEngaged(loopEvent: SetLoopEvent) {
        engagedLoopStartTicks = loopEvent.loopStartTime
    }

    @Synchronized
    override fun trackStarted(startSource: PracticeLoopTrackingServiceType.StartSource) {
        // Uses the tempo captured when a loop was offered, and falls back to the current tempo if
        // nothing was offered.
        val originalTempo = offered?.originalTempoPercent ?: currentTempoPercent()
        started = StartedRun(originalTempoPercent = originalTempo)
        trackingService.trackEvent(STARTED, contextInfo() + mapOf(
            "startSource" to startSource.value,
            "originalTempo" to originalTempo,
        ))
    }

    @Synchronized
    override fun trackChanged(loopEvent: SetLoopEvent) {
        val ticksPerBar = currentTicksPerBar()
        // Without a positive bar length, no change event is sent at all.
        if (ticksPerBar <= 0) return
        val anchor = engagedLoopStartTicks
        val offeredLoop = offered
        // With both an engaged start and an offered loop, the new start is an offset from the
        // offered bar. For example, offered bar 3, anchor 960, new start 1440 and 480 ticks per
        // bar give 3 + 1, which is bar 4. Otherwise the start is counted one-based from the task
        // start time.
        val startBar = if (anchor != null && offeredLoop != null) {
            offeredLoop.startBar + ((loopEvent.loopStartTime - anchor) / ticksPerBar).roundToInt()
        } else {
            ((loopEvent.loopStartTime - taskAppStateService.currentAppState.taskStartTime) / ticksPerBar).roundToInt() + 1
        }
        trackingService.trackEvent(CHANGED, contextInfo() + mapOf(
            "loopStartBar" to startBar,
            "loopLengthBars" to (loopEvent.loopDuration / ticksPerBar).roundToInt(),
        ))
    }

    @Synchronized
    override fun onLoopPassCompleted() {
        // Passes are counted only while a run is open, so calls before trackStarted or after
        // trackFinished are dropped.
        started?.let { it.passes += 1 }
    }

    @Synchronized
    override fun trackFinished(outcome: LoopOutcome) {
        // A finish with no open run sends nothing and leaves the tallies alone. Clearing started
        // also turns a second finish into a no-op.
        val finishedRun = started ?: return
        started = null
        taskLoopOutcome = outcome
        taskLoopPasses += finishedRun.passes
        if (outcome == LoopOutcome.MASTERED) stepLoopsMastered += 1
        trackingService.trackEvent(FINISHED, contextInfo() + mapOf(
            "loopOutcome" to outcome.value,
            "numberOfLoops" to finishedRun.passes,
        ))
    }

    override fun trackButtonPressed(action: PracticeLoopTrackingServiceType.ButtonAction) {
        // Unlike most other events, this one sends no task context and always reports a single
        // click.
        trackingService.trackEvent(PRESSED, mapOf(
            "pressType" to "Single Click",
            "buttonAction" to action.value,
        ))
    }

    override fun trackOnboardingDisplayed(
        stage: PracticeLoopTrackingServiceType.OnboardingStage,
        impressionOrdinal: Int,
        previousShownAtEpochMillis: Long,
    ) {
        val counterKey = when (stage) {
            PracticeLoopTrackingServiceType.OnboardingStage.INTERRUPT -> "interruptSessionCount"
            PracticeLoopTrackingServiceType.OnboardingStage.FOLLOW_UP -> "followUpCount"
        }
        val payload = mutableMapOf<String, Any>("onboardingStage" to stage.value)
        payload[counterKey] = impressionOrdinal
        // The day count truncates, so 36 hours since the last view gives 1. If the clock reads
        // earlier than the previous time, the negative result is clamped to 0.
        if (previousShownAtEpochMillis > 0) {
            val days = ((nowEpochMillis() - previousShownAtEpochMillis) / MILLIS_PER_DAY).toInt()
            payload["daysSinceLastOnboarding"] = days.coerceAtLeast(0)
        }
        trackingService.trackEvent(ONBOARDING, contextInfo() + payload)
    }

    @Synchronized
    override fun onTaskReset() {
        offered = null
        started = null
        engagedLoopStartTicks = null
        taskLoopTriggered = false
        taskLoopOutcome = null
        taskLoopPasses = 0
    }

    @Synchronized
    override fun taskTally(): Map<String, Any> = buildMap {
        put("practiceLoopTriggered", taskLoopTriggered)
        taskLoopOutcome?.let { put("practiceLoopOutcome", it.value) }
        put("practiceLoopPasses", taskLoopPasses)
    }

    @Synchronized
    override fun stepTally(): Map<String, Any> = mapOf(
        "practiceLoopsTriggeredInStep" to stepLoopsTriggered,
        "practiceLoopsMasteredInStep" to stepLoopsMastered,
    )

    // Ticks per bar and tempo are read fresh from the app state on each call, so they reflect the
    // moment of the event.
    private fun currentTicksPerBar(): Double = taskAppStateService.currentAppState.taskTicksPerBar

    // A tempo factor of 0.85 is reported as 85.
    private fun currentTempoPercent(): Int =
        (taskAppStateService.currentAppState.currentTempoFactor * 100).roundToInt()

    private fun contextInfo(): Map<String, Any> = activityProgressReader.currentTaskTrackingContext()

    private companion object {
        const val TRIGGERED = "triggeredPracticeLoop"
        const val STARTED = "startedPracticeLoop"
        const val CHANGED = "changedPracticeLoop"
        const val SKIPPED = "skippedPracticeLoop"
        const val FINISHED = "finishedPracticeLoop"
        const val PRESSED = "pressedPianoSphereButton"
        const val ONBOARDING = "displayedPracticeLoopOnboarding"

        const val MILLIS_PER_DAY = 24 * 60 * 60 * 1000L
    }
}
