/*
 * Wraps a learner id string; value exposes the raw id, while toString returns
 * anonymizeLearnerId(id).
 */
package com.dralanex.home.shared.entity.learnerJourney

import com.dralanex.home.shared.services.log.anonymizeLearnerId
import kotlinx.serialization.Serializable

@Serializable(LearnerIdAsStringSerializer::class)
data class LearnerId(
    internal val id: String,
) {
    val value: String
        get() = id

    override fun toString(): String = anonymizeLearnerId(id)
}
