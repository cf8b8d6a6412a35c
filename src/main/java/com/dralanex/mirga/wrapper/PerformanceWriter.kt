package com.dralanex.mirga.wrapper

import com.dralanex.mirga.wrapper.model.AggregatedPerformance
import com.dralanex.mirga.wrapper.model.MIREvaluatedExpectation
import com.dralanex.mirga.wrapper.model.MIRExpectation
import com.dralanex.mirga.wrapper.model.MIRLinearMusicalTime
import com.dralanex.mirga.wrapper.model.MIRNoteFeedback

/**
 * PerformanceWriter is a callback to be notified of the different result publications.
 * It receives real-time data coming from the OS and how the app is performing.
 *
 */
interface PerformanceWriter {

    /**
     * Update current energy level of the master track.
     *
     * @param level Energy level value from 0 to 1.
     * @param frameTime The frame time of the callback.
     */
    fun publishEnergyLevel(level: Float, frameTime: Double)

    /**
     * Publish the current linear musical time from the master track.
     *
     * @param linearMusicalTime Position in full resolution (= quarter note resolution) and the relative position in pixels.
     */
    fun publishLinearMusicalTime(linearMusicalTime: MIRLinearMusicalTime)

    /**
     * Update the next pitches to be played on the score from the master track.
     *
     * @param pitches List of pitches to be played.
     */
    fun publishPitches(pitches: ArrayList<Int>)

    /**
     * Update the MIR performance data.(expectations, feedbacks and pitches)
     */
    fun publishPerformanceData( json: String, frameTime: Double )

    /**
     * Publish the evaluated expectation results.
     *
     * @param expectations List of evaluated expectations.
     * @param frameTime The frame time of the callback.
     */
    fun publishEvaluatedExpectations(expectations: ArrayList<MIREvaluatedExpectation>, frameTime: Double)

    /**
     * Publish data related to notes analyzed from a corresponding session.
     *
     * @param notesFeedback List of feedback note.
     * @param frameTime The frame time of the callback.
     */
    fun publishNoteFeedback(notesFeedback: ArrayList<MIRNoteFeedback>, frameTime: Double)

    /**
     * Publish aggregated live performance from a corresponding session.
     *
     * @param performance Score display structure giving live information to display.
     * @param frameTime The frame time of the callback.
     */
    fun publishAggregatedPerformance(performance: AggregatedPerformance, frameTime: Double)

    /**
     * Publish active expectations currently to apply the score.
     *
     * @param expectations List of current active expectations.
     * @param frameTime The frame time of the callback.
     */
    fun publishActiveExpectations(expectations: ArrayList<MIRExpectation>, frameTime: Double)

    /**
     * Signalize any observer to check if they still need a pitch stream or not.
     *
     * @param systemTime The input system time of the callback.
     */
    fun publishNoPitchesDetected(systemTime: Double)
}
