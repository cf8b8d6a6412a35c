package com.dralanex.solsania.service.tracking

import com.dralanex.solsania.model.interactions.SetLoopEvent

/**
 * Instrumentation for the practice-loop facilities, reported through [TrackingService].
 */
interface PracticeLoopTrackingServiceType {

    /** Tick-based loop data is converted to bars before it is tracked. */
    fun trackTriggered(
        interrupts: Boolean,
        gatedBehindButton: Boolean,
        quantizedLoopStartTicks: Double,
        loopDurationTicks: Double,
    )

    /**
     * Sends only the task context and touches no loop state.
     */
    fun trackSkipped()

    /** Records the engaged loop's start so later loop changes can be reported as bar numbers. */
    fun onPracticeLoopEngaged(loopEvent: SetLoopEvent)

    /**
     * The tempo comes from the last trigger if there was one, otherwise from the current tempo.
     */
    fun trackStarted(startSource: StartSource)

    /**
     * Bar positions are relative to the engaged loop when both it and a trigger exist, otherwise
     * to the task start.
     */
    fun trackChanged(loopEvent: SetLoopEvent)

    /** Counts one pass through the currently running loop. */
    fun onLoopPassCompleted()

    /**
     * Ignored when no run was started; the outcome and passes feed taskTally and stepTally.
     */
    fun trackFinished(outcome: LoopOutcome)

    fun trackButtonPressed(action: ButtonAction)

    /**
     * `daysSinceLastOnboarding` is derived from [previousShownAtEpochMillis] and the service's
     * clock; it is omitted when [previousShownAtEpochMillis] is not positive.
     */
    fun trackOnboardingDisplayed(
        stage: OnboardingStage,
        impressionOrdinal: Int,
        previousShownAtEpochMillis: Long,
    )

    /** Resets the per-task loop state and counters. */
    fun onTaskReset()

    /** Per-task fields: triggered / outcome / passes. */
    fun taskTally(): Map<String, Any>

    /** Per-step fields: triggered / mastered counts for the step. */
    fun stepTally(): Map<String, Any>

    /**
     * Each value string is sent verbatim as the tracked property value.
     */
    enum class StartSource(val value: String) {
        INTERRUPT("Interrupt"),
        PASSIVE("Passive"),
        PAUSE_MENU("Pause Menu"),
    }

    enum class LoopOutcome(val value: String) {
        MASTERED("Mastered"),
        DISMISSED_BY_USER("Dismissed By User"),
        LEFT_STEP("Left Step"),
    }

    enum class OnboardingStage(val value: String) {
        INTERRUPT("Interrupt"),
        FOLLOW_UP("Follow Up"),
    }

    /** The actions a Piano Sphere button press can trigger. */
    enum class ButtonAction(val value: String) {
        START_PRACTICE_LOOP("Start Practice Loop"),
        RESTART_AFTER_LOOP_SUCCESS("Restart After Loop Success"),
        PAUSE("Pause"),
        PLAY("Play"),
        NEXT_MULTILINE_SCORE("Next (Multiline Score)"),
        FINISHED_SCREEN_NEXT("Finished Screen Next"),
        FINISHED_SCREEN_RESTART("Finished Screen Restart"),
        FINISHED_SCREEN_TEMPO("Finished Screen Tempo"),
        FINISHED_SCREEN_FEEDBACK("Finished Screen Feedback"),
        NO_ACTION("No Action"),
    }
}
