package com.dralanex.solsania.model.musicaltime

import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import kotlinx.coroutines.flow.Flow

/**
 * Represents a source of musical time information.
 */
interface MusicalTimeSource {

    /** The system timing used to generate musical time positions. */
    val systemTiming: SystemTiming

    /**
     * Provides the current musical time position and tempo.
     *
     * @return A `MIRLinearMusicalTime` object containing the current position and tempo.
     */
    val positionAndTempo: MIRLinearMusicalTime

    /**
     * Streams musical time positions and tempos over time.
     *
     * This property provides a `Flow` of `MIRLinearMusicalTime` objects, where each element contains a new
     * position and tempo value. You can collect this flow to receive updates on the musical time
     * position and tempo as they progress.
     */
    val positionAndTempoStream: Flow<MIRLinearMusicalTime>

    /**
     * Executes a given function at a dedicated musical time.
     *
     * @param position The time at which the function should be executed, in musical time units.
     * @param runnable A function representing the task to be executed at the specified musical time.
     * @return The unique identifier (ID) of the scheduled task, which can be used to cancel it.
     */
    fun executeAt(position: Double, runnable: () -> Unit): String

    /**
     * Executes a given function at a dedicated musical time.
     *
     * @param position The time at which the function should be executed, in musical time units.
     * @param offset A number which should be added to the scheduled system time.
     * @param runnable A function representing the task to be executed at the specified musical time.
     * @return The unique identifier (ID) of the scheduled task, which can be used to cancel it.
     */

    fun executeAt(position: Double, offset: Double, runnable: () -> Unit): String

    /**
     * Cancels a previously scheduled music time event.
     *
     * @param id The identifier of the event to be cancelled.
     */
    fun cancel(id: String)

    /**
     * Drops every scheduled event, including a pending tempo change. In LinearMusicalTimeSource it
     * also restores the construction tempo, keeping the reference musical time and taking a new
     * reference system time.
     */
    fun reset()
}
