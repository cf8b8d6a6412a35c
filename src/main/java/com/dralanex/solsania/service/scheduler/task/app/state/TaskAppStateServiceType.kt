package com.dralanex.solsania.service.scheduler.task.app.state

import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationState
import com.dralanex.solsania.model.task.Task

/**
 * Service responsible for managing the application's task state.
 *
 * This service acts as the single source of truth for the current state of the active task.
 *
 * @see [TaskAppState]
 */
interface TaskAppStateServiceType {
    /**
     * Retrieves the current state of the application.
     *
     * @return The current [TaskAppState].
     */
    val currentAppState: TaskAppState

    /**
     * Configuration for the Metronome button in the UI.
     */
    val metronomeUIConfig: PauseMenuConfigurationState

    /**
     * Configuration for the Feedback button in the UI.
     */
    val feedbackUIConfig: PauseMenuConfigurationState

    /**
     * Configuration for the Looping button in the UI.
     */
    val loopingUIConfig: PauseMenuConfigurationState

    /**
     * Initializes the service with the provided [Task].
     *
     * This applies the task configuration to the current state.
     *
     * @param task The task to initialize state for.
     */
    fun initialize(task: Task)

    /**
     * Sets the tempo factor for the current session.
     *
     * @param tempoFactor The new tempo multiplier.
     */
    fun setTempoFactor(tempoFactor: Double)

    /**
     * Sets the active loop end time.
     *
     * @param endTime The end time, or `null` to clear it.
     */
    fun setActiveLoopEnd(endTime: Double?)

    /**
     * Sets the Count-In Walk-In state.
     *
     * @param walkIn The walk-in state, or `null`.
     */
    fun setCountInWalkIn(walkIn: TaskAppState.CountInWalkIn?)

    /**
     * Enables or disables the [TaskAppState.isLooping] flag.
     *
     * @param enabled `true` to enable looping, `false` to disable.
     */
    fun setLooping(enabled: Boolean)

    /**
     * Sets whether looping is allowed for the task.
     *
     * @param isLoopingAllowed `true` to allow looping (enable Loop button), `false` to disable.
     */
    fun setLoopingAllowed(isLoopingAllowed: Boolean)

    /**
     * Defines the start and stop times of the task.
     *
     * @param startTime The start time.
     * @param endTime The end time.
     */
    fun setDuration(
        startTime: Double,
        endTime: Double,
    )

    /**
     * Enables or disables the [TaskAppState.inputProcessingEnabled] flag.
     *
     * @param enabled `true` to enable feedback, `false` to disable.
     */
    fun setFeedbackEnabled(enabled: Boolean)

    /**
     * Sets the initial feedback status for the task.
     *
     * @param enabled `true` to enable initial feedback status, `false` to disable.
     */
    fun setInitialFeedbackStatus(enabled: Boolean)

    /**
     * Sets whether feedback switching is allowed.
     *
     * @param allowed `true` to allow switching.
     */
    fun setFeedbackSwitchingAllowed(allowed: Boolean)

    /**
     * Sets the requested activity feedback.
     *
     * @param activityFeedback The requested activity feedback.
     */
    fun setActivityFeedback(activityFeedback: TaskAppState.ActivityFeedback)

    /**
     * Updates the running state of the Infinite Metronome.
     *
     * @param isRunning `true` if running, `false` otherwise.
     */
    fun setInfiniteMetronomeRunning(isRunning: Boolean)

    /**
     * Sets whether the task is being restarted.
     *
     * This can be used to preserve specific settings (like metronome state) when the task is restarted by the user.
     *
     * @param isRestarted `true` if the task is restarting, `false` otherwise.
     */
    fun setTaskIsRestarted(isRestarted: Boolean)
}
