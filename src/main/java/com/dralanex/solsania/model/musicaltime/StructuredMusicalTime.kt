/*
 * Holds a musical position as bars, beats and ticks, either set directly or parsed from text, and
 * flattens it to ticks using a signature whose beats and ticks give beats per bar and ticks per
 * beat.
 */
package com.dralanex.solsania.model.musicaltime

import com.dralanex.solsania.errors.SchedulerException

class StructuredMusicalTime(
    var bars: Int = 0,
    var beats: Int = 0,
    var ticks: Int= 0,
) {
    /**
     * Parses "bars:beats:ticks" from left to right: "3:2" gives 3, 2, 0. Missing parts stay 0, and
     * a non-numeric part makes toInt throw.
     */
    constructor(fromString: String): this() {
        if (fromString.isEmpty()) throw SchedulerException(
            SchedulerException.Identifier.ILLEGAL_CONTENT,
            "Time signature",
            fromString
        )

        val units = fromString.split(":").map { it.toInt() }

        if (units.isEmpty()) throw SchedulerException(
            SchedulerException.Identifier.ILLEGAL_CONTENT,
            "Time signature",
            fromString
        )

        bars = units[0]

        if (units.size > 1)
            beats = units[1]

        if (units.size > 2)
            ticks = units[2]
    }


    /**
     * Example: 2:1:10 against signature 0:4:96 gives (2*4+1)*96+10 = 874.0.
     */
    fun toTicks(signature: StructuredMusicalTime) =
        (bars * signature.beats + beats) * signature.ticks + ticks.toDouble()

    override fun equals(other: Any?): Boolean {
        return if (other is StructuredMusicalTime)
            bars == other.bars && beats == other.beats && ticks == other.ticks
        else
            false
    }

    override fun hashCode(): Int {
        return 31 * (31 * bars + beats) + ticks
    }
}
