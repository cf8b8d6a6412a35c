package com.dralanex.home.shared.features.questionnaire.data

import com.dralanex.home.shared.features.questionnaire.model.QuestionnaireSpecs

/**
 * Data-access contract for the questionnaire.
 *
 * - [fetchSpec] → the questionnaire spec.
 * - [preload]   → warm the spec ahead of use.
 * - [submitAnswers] → send the collected answers on completion.
 */
interface QuestionnaireService {
    suspend fun fetchSpec(): QuestionnaireSpecs

    /**
     * This is not suspending, so callers return before any warming finishes.
     */
    fun preload()

    /**
     * Called once the engine reports completion or has no next slide.
     */
    suspend fun submitAnswers(submission: SubmissionRequest)
}
