package com.dralanex.home.shared.entity.learnerJourney

import kotlinx.serialization.Serializable

/**
 * Serialized by name, so renaming a constant changes what gets encoded and decoded.
 */
@Serializable
enum class StepProgressEventType {
    STEP_STARTED,
    STEP_FINISHED, // currently this means the student submitted answer of a step
}
