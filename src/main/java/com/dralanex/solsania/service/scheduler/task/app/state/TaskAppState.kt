/*
 * Holds one parcelable snapshot of a scheduled task's timing, tempo, looping, count-in and
 * feedback settings. It derives the current tempo from a factor and a base tempo, and nests two
 * small parcelable value types.
 */
package com.dralanex.solsania.service.scheduler.task.app.state

import android.os.Parcelable
import com.dralanex.mirga.wrapper.model.MIRTaskMode
import kotlinx.parcelize.Parcelize

/**
 * The Parcelize plugin generates the Parcel code from the primary constructor properties only. A
 * default instance is in DISABLED mode with zeroed times and tempo.
 */
@Parcelize
@Suppress("Unused")
data class TaskAppState(
    val currentTempoFactor: Double = 1.0,
    val initialTempo: Double = 0.0,
    val taskStartTime: Double = 0.0,
    val taskEndTime: Double = 0.0,
    val taskEndLoopLimit: Double = 0.0,
    val flyerStartTime: Double = 0.0,
    val startPlayTime: Double = 0.0,
    val taskType: MIRTaskMode = MIRTaskMode.DISABLED,
    val loopDuration: Double = 0.0,
    val taskStartLoopLimit: Double = 0.0,
    val inputProcessingEnabled: Boolean = false,
    val isFeedbackStatusOverriden: Boolean = false,
    val isTempoChangeable: Boolean = false,
    val isLoopingAllowed: Boolean = false,
    val isLooping: Boolean = false,
    val isSwitchingAllowed: Boolean = false,
    val activityFeedback: ActivityFeedback? = null,
    val isInfiniteMetronomeAllowed: Boolean = false,
    val isInfiniteMetronomeRunning: Boolean = false,
    val isTaskRestarted: Boolean = false,
    var isCurrentTempoOverriden: Boolean = false,
    val taskTicksPerBar: Double = 0.0,
    val loopStartOffsetTicks: Double = 0.0,
    val countInSequence: String = "",
    val countInTicksPerClick: Double = 0.0,
    val countInWalkIn: CountInWalkIn? = null,
    val activeLoopEndTime: Double? = null,
    val currentTaskOffTime: Boolean = false
) : Parcelable {


    /**
     * This is computed on each read and is not written to the Parcel. For example, a factor of 1.5
     * and an initial tempo of 120.0 give 180.0, and the defaults give 0.0.
     */
    val currentTaskTempo: Double
        get() = currentTempoFactor * initialTempo

    /**
     * This must itself be Parcelable so that the enclosing Parcelize class can write it as a
     * field.
     */
    @Parcelize
    data class ActivityFeedback(
        val qualitativeFeedback: String
    ) : Parcelable

    /**
     * This pairs a start and an end value for the count-in and is parcelled along with the outer
     * state.
     */
    @Parcelize
    data class CountInWalkIn(
        val start: Double,
        val end: Double
    ) : Parcelable
}
