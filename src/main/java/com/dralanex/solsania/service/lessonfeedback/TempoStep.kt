package com.dralanex.solsania.service.lessonfeedback

/**
 * Example: adjusted(0.4, decrement = true) gives 0.2 after rounding, then clamps up to 0.3.
 */
object TempoStep {
    const val MIN_TEMPO_FACTOR = 0.3
    const val MAX_TEMPO_FACTOR = 1.0
    /**
     * Evaluates to 0.5, half the maximum factor.
     */
    const val LOOP_MIN_TEMPO_FACTOR = MAX_TEMPO_FACTOR / 2.0

    /** Default step used by [adjusted]. */
    const val INCREMENT = 0.2

    /** Finer step for smaller tempo changes. */
    const val SECONDARY_INCREMENT = 0.1

    /**
     * Nudges [current] by [step], rounds to 0.1 steps to avoid float drift,
     * and clamps to [[minimum], [ceiling]].
     */
    fun adjusted(
        current: Double,
        decrement: Boolean,
        step: Double = INCREMENT,
        minimum: Double = MIN_TEMPO_FACTOR,
        ceiling: Double = MAX_TEMPO_FACTOR,
    ): Double =
        (if (decrement) current - step else current + step)
            .times(10)
            .let { Math.round(it) }
            .div(10.0)
            .coerceAtLeast(minimum)
            .coerceAtMost(ceiling)
}
