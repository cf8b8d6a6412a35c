/*
 * Immutable value holding three Float scores: framewise, noteNormalized and greedy.
 */
package com.dralanex.mirga.wrapper.model

data class AggregatedPerformance (
        val framewise: Float,
        val noteNormalized: Float,
        val greedy: Float
)
