package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

/**
 * Customization of group's presentation order.
 *
 * @property pin List of group IDs to pin at the specified positions.
 * @property shuffle Whether unpinned groups should be shuffled randomly.
 */
@Serializable
data class OrderSegment(
    val pin: List<String>? = null,
    val shuffle: Boolean? = null
)
