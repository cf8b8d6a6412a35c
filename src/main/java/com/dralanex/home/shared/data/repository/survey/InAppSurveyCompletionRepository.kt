package com.dralanex.home.shared.data.repository.survey

import kotlinx.coroutines.flow.StateFlow

public interface InAppSurveyCompletionRepository {

    /**
     * Holds the full set of completed survey ids, not just the latest.
     */
    public val completedSurveyIds: StateFlow<Set<String>>

    public fun isSurveyCompleted(surveyId: String): Boolean

    /**
     * Marks the given survey as completed. Safe to call multiple times for the same id.
     */
    public fun markSurveyCompleted(surveyId: String)
}
