/*
 * JSON-serializable completion state; an absent id set decodes as empty.
 */
package com.dralanex.home.shared.data.repository.survey

import kotlinx.serialization.Serializable

@Serializable
internal data class SurveyCompletionState(
    val completedSurveyIds: Set<String> = emptySet()
)
