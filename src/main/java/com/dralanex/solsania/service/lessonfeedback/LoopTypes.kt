package com.dralanex.solsania.service.lessonfeedback

/** Factor applied to a task's tempo (1.0 = the task's own tempo). */
typealias TempoFactor = Double

/** A position in the step, in musical ticks, as the jump-to-position flow carries it. */
typealias TimePosition = Double
