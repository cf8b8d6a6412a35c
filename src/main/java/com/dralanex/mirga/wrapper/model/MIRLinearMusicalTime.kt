package com.dralanex.mirga.wrapper.model

import kotlin.math.absoluteValue

/**
 * Linear mapping between musical time and system time.
 * The mapping works by a conversion from system time to musical time using a reference time and a tempo.
 * The tempo is expressed in beat per minute (BPM/quarter notes per minute).
 *
 * @property tempo tempo expressed as a number of quarter notes per minute
 * @property referenceSystemTime reference system time in seconds
 * @property referenceMusicalTime reference musical time. A musical time of 0.0 means the beginning of the musical piece.
 */
data class MIRLinearMusicalTime(
    var referenceSystemTime: Double = 0.0,
    var referenceMusicalTime: Double = 0.0,
    var tempo: Double = 0.0,
) {
    /**
     * The musical duration in quarter notes that elapses during the given system time span.
     */
    fun musicalTimeFrom(systemTime: Double): Double = tempo * systemTime / 60.0

    /**
     * The musical time in quarter notes at the given system time.
     *
     * @return musical time in quarter notes from the reference on.
     */
    fun musicalTimeAt(systemTime: Double): Double =
        referenceMusicalTime + tempo * (systemTime - referenceSystemTime) / 60.0

    /**
     * The system time from the reference system time on, in which the equivalent musical time would be elapsed.
     *
     * @return system time after the reference time, when the equivalent musical time would be elapsed.
     */
    fun systemTimeAt(musicalTime: Double): Double =
        referenceSystemTime + (musicalTime - referenceMusicalTime) * 60 / tempo

    /**
     * Returns true if the two musical mapping are equivalent, meaning that they generate
     * the same conversions from system time to musical time.
     *
     * @param other musical time model to which this one is being compared.
     * @param positionTolerance position tolerance in quarter notes used to compare the models' reference musical time.
     * @param tempoTolerance tempo tolerance in BPM used to compare the models' tempos.
     * @return true if position and tempo are equivalent, false otherwise.
     */
    fun isEquivalent(
        other: MIRLinearMusicalTime,
        positionTolerance: Double = 0.001,
        tempoTolerance: Double = 0.001,
    ): Boolean {
        // This compares positions at the other model's reference system time, so models with
        // different references still compare fairly. Example: this model has tempo 120 and
        // reference (0 s, 0.0), and the other has reference (1 s, 2.0). musicalTimeAt(1) = 2.0, so
        // the difference is 0.
        val referenceTimeDifference = musicalTimeAt(other.referenceSystemTime) - other.referenceMusicalTime
        // Tempo is compared directly in BPM, independent of position.
        val tempoDifference = other.tempo - tempo
        // Both tolerances are inclusive, and both checks must pass.
        return referenceTimeDifference.absoluteValue <= positionTolerance &&
            tempoDifference.absoluteValue <= tempoTolerance
    }
}
