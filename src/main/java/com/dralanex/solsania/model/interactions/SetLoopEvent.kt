/*
 * Describes a loop by start time and duration, with active and count-in flags. The disable event
 * is an inactive zero-length loop at 0.0 from a MANUAL source.
 */
package com.dralanex.solsania.model.interactions

data class SetLoopEvent(
    val loopStartTime: Double,
    val loopDuration: Double,
    val isActive: Boolean,
    val isUsingCountIn: Boolean = false,
    val source: Source = Source.MANUAL,
) {

    enum class Source {
        MANUAL,
        PRACTICE,
    }

    companion object {
        val disable = SetLoopEvent(
            loopStartTime = 0.0,
            loopDuration = 0.0,
            isActive = false
        )
    }
}
