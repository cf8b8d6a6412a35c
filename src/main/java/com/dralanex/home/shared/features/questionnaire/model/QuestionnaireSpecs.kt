/*
 * Serializable questionnaire data: metadata plus slides, looked up by id.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class QuestionnaireSpecs(
    val meta: QuestionnaireMeta,
    val slides: List<Slide>
) {
    /**
     * Returns the first match, or null when no slide has that id.
     */
    fun slide(id: String) = slides.find { it.id == id }
}
