/*
 * Converts a YAML timing entry into tick counts under the given time signature; all three values
 * are computed once, at construction.
 */
package com.dralanex.solsania.service.scheduler.activity.flyer

import com.dralanex.solsania.model.musicaltime.StructuredMusicalTime

data class FlyerTiming(
    val timing: YAMLModel.Timing,
    val timeSignature: StructuredMusicalTime
) {
    val length: Double = StructuredMusicalTime(timing.length).toTicks(timeSignature)
    /**
     * A missing preListen or prePlay becomes 0.0 ticks.
     */
    val preListen: Double = timing.preListen?.let {
        StructuredMusicalTime(it).toTicks(timeSignature)
    } ?: 0.0
    val prePlay: Double = timing.prePlay?.let {
        StructuredMusicalTime(it).toTicks(timeSignature)
    } ?: 0.0
}
