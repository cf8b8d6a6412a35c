/*
 * Keeps one TaskAppState for the active task and replaces it with a changed copy on almost every
 * call, so each read of currentAppState sees the latest snapshot. initialize derives tempo,
 * looping, feedback, metronome and tick values from a Task, and the setters record later changes
 * from the scheduler or the user. The three UI config getters build a fresh
 * PauseMenuConfigurationState from the state on every read. Call order matters: setTempoFactor
 * before initialize keeps the chosen factor when tempo is changeable, and setTaskIsRestarted(true)
 * before initialize keeps the current metronome running state.
 */
package com.dralanex.solsania.service.scheduler.task.app.state

import com.dralanex.mirga.wrapper.model.MIRTaskMode
import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime
import com.dralanex.solsania.model.state.pause.menu.configuration.PauseMenuConfigurationState
import com.dralanex.solsania.model.task.Task

/**
 * Implementation of [TaskAppStateServiceType].
 *
 * Manages the mutable application state [appState] and provides computed UI configurations.
 */
class TaskAppStateService : TaskAppStateServiceType {
    /**
     * Starts from TaskAppState defaults, so reads before initialize return those defaults.
     */
    private var appState: TaskAppState = TaskAppState()

    override val currentAppState: TaskAppState
        get() = appState

    /**
     * active is always false here, so only the allowed flag follows state; isLooping is not
     * reported.
     */
    override val loopingUIConfig: PauseMenuConfigurationState
        get() =
            PauseMenuConfigurationState(
                switchingAllowed = currentAppState.isLoopingAllowed,
                active = false,
            )

    /**
     * switchingAllowed comes from setFeedbackSwitchingAllowed and active mirrors
     * inputProcessingEnabled.
     */
    override val feedbackUIConfig: PauseMenuConfigurationState
        get() =
            PauseMenuConfigurationState(
                switchingAllowed = currentAppState.isSwitchingAllowed,
                active = currentAppState.inputProcessingEnabled,
            )

    override val metronomeUIConfig: PauseMenuConfigurationState
        get() =
            PauseMenuConfigurationState(
                switchingAllowed = currentAppState.isInfiniteMetronomeAllowed,
                active = currentAppState.isInfiniteMetronomeRunning,
            )

    override fun setTempoFactor(tempoFactor: Double) {
        // The flag is set on the current object before the copy, so the copy carries it and
        // initialize later keeps this factor instead of the task default.
        appState.isCurrentTempoOverriden = true

        appState =
            appState.copy(
                currentTempoFactor = tempoFactor,
            )
    }

    override fun initialize(task: Task) {
        appState =
            appState.copy(
                initialTempo = task.tempo,
                isTempoChangeable = task.isTempoChangeable() && task.pauseMenuConfig.isTempoChangeable,
                activityFeedback = null,
                currentTaskOffTime = task.type == MIRTaskMode.OFF_TIME,
            )

        // adjust base tempo if not allowed to change
        appState =
            if (appState.isTempoChangeable) {
                // An earlier setTempoFactor wins over the task value; for example, an override of
                // 0.8 with task factor 1.0 keeps 0.8.
                appState.copy(
                    currentTempoFactor =
                        when (appState.isCurrentTempoOverriden) {
                            true -> appState.currentTempoFactor // use overriden value
                            false -> task.tempoFactor // reset to default value
                        },
                )
            } else {
                // Tempo that cannot change forces factor 1.0 even if an override was set, while
                // isCurrentTempoOverriden stays as it was.
                appState.copy(currentTempoFactor = 1.0)
            }

        appState =
            appState.copy(
                // looping configuration
                isLoopingAllowed = task.isLoopingAllowed(),
            )

        // initialize loops
        appState =
            if (appState.isLoopingAllowed) {
                // Loop limits and duration are copied only when looping is allowed; otherwise
                // values from the previous task remain.
                appState.copy(
                    taskStartLoopLimit = task.taskStartLoopLimit,
                    taskEndLoopLimit = task.taskEndLoopLimit,
                    loopDuration = task.defaultLoopDuration,
                )
            } else {
                appState
            }

        // feedback configuration
        if (!task.feedbackConfig.switchingAllowed) {
            // Clears only the override flag; inputProcessingEnabled keeps its previous value.
            appState = appState.copy(isFeedbackStatusOverriden = false)
        }

        // infinite metronome configuration
        val metronomeRunning =
            if (appState.isTaskRestarted) {
                // we keep existing state if task is being restarted
                currentAppState.isInfiniteMetronomeRunning
            } else {
                // use user defined pause menu settings
                task.pauseMenuConfig.isMetronomeActive
            }

        // With startPlay 480, startX 120 and tickDeltaX 0.5, flyerStartTime is 480 - 240 = 240.
        val flyerStart = task.flyerItem.startPlay
        // isTaskRestarted is reset here, so the next initialize uses the pause-menu metronome
        // setting unless setTaskIsRestarted(true) is called again; count-in values fall back to an
        // empty sequence and 0.0 when the task has no count-in item.
        appState =
            appState.copy(
                isInfiniteMetronomeRunning = metronomeRunning,
                isInfiniteMetronomeAllowed = task.isInfiniteMetronomeAllowed(),
                isTaskRestarted = false,
                // all the ticks constraints
                taskType = task.type,
                // tick at which the flyer's x position is zero
                flyerStartTime = flyerStart - (task.flyerItem.startX / task.flyerItem.tickDeltaX),
                startPlayTime = flyerStart,
                taskTicksPerBar = StructuredMusicalTime(1, 0, 0).toTicks(task.timeSignature),
                // count-in walk-in
                loopStartOffsetTicks = task.loopStartOffset,
                countInSequence = task.countInMetronomeItem?.sequence ?: "",
                countInTicksPerClick = task.countInMetronomeItem?.ticksPerClick ?: 0.0,
            )
    }

    override fun setActivityFeedback(activityFeedback: TaskAppState.ActivityFeedback) {
        appState =
            appState.copy(
                activityFeedback = activityFeedback,
            )
    }

    override fun setDuration(
        startTime: Double,
        endTime: Double,
    ) {
        appState =
            appState.copy(
                taskStartTime = startTime,
                taskEndTime = endTime,
            )
    }

    override fun setLooping(enabled: Boolean) {
        appState =
            appState.copy(
                isLooping = enabled,
            )
    }

    override fun setLoopingAllowed(isLoopingAllowed: Boolean) {
        appState =
            appState.copy(
                isLoopingAllowed = isLoopingAllowed,
            )
    }

    /**
     * Unlike setInitialFeedbackStatus, this marks the status as overridden; initialize clears that
     * mark when the task forbids switching.
     */
    override fun setFeedbackEnabled(enabled: Boolean) {
        appState =
            appState.copy(
                isFeedbackStatusOverriden = true,
                inputProcessingEnabled = enabled,
            )
    }

    /**
     * Sets the value without the override mark, for the task's starting feedback state.
     */
    override fun setInitialFeedbackStatus(enabled: Boolean) {
        appState =
            appState.copy(
                inputProcessingEnabled = enabled,
            )
    }

    override fun setFeedbackSwitchingAllowed(allowed: Boolean) {
        appState =
            appState.copy(
                isSwitchingAllowed = allowed,
            )
    }

    override fun setInfiniteMetronomeRunning(isRunning: Boolean) {
        appState = appState.copy(isInfiniteMetronomeRunning = isRunning)
    }

    /**
     * Expression body whose let reassigns the state and returns Unit, matching the interface.
     */
    override fun setCountInWalkIn(walkIn: TaskAppState.CountInWalkIn?) =
        appState.copy(
            countInWalkIn = walkIn,
        ).let { appState = it }

    override fun setActiveLoopEnd(endTime: Double?) = appState.copy(activeLoopEndTime = endTime).let { appState = it }

    /**
     * Read and then reset by the next initialize to decide whether the metronome state is kept.
     */
    override fun setTaskIsRestarted(isRestarted: Boolean) {
        appState =
            appState.copy(
                isTaskRestarted = isRestarted,
            )
    }
}
