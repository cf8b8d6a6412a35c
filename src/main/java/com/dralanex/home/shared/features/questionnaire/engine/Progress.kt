package com.dralanex.home.shared.features.questionnaire.engine

/** Derived counters for resumable pacing ("About N remaining"). */
data class Progress(
    /** Answered slides so far in this path. */
    val answered: Int,
    /** Slides still to answer: `max(slidesToAnswerAhead, shortestFlow - answered)`, never negative. */
    val estimatedRemaining: Int,
    /** Answered slides (counting the current one if still unanswered) over `answered + estimatedRemaining`, clamped to 0..1. */
    val fraction: Float,
)
