/*
 * Serializable review state where any non-null reviewedAt value counts as reviewed.
 */
package com.dralanex.home.shared.entity

import kotlinx.serialization.Serializable

@Serializable
data class AssessmentStatus(
    private val reviewedAt: Long? = null
) {
    val isReviewed: Boolean get() = reviewedAt != null
}
