/*
 * Turns a JSON string into QuestionnaireSpecs using one shared Json configuration.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.json.Json

object QuestionnaireSpecParser {
    /**
     * Unknown keys are skipped, relaxed syntax is accepted, and polymorphic subtypes are picked by
     * their "type" field.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        classDiscriminator = "type"
    }

    @Throws(Exception::class)
    fun parse(jsonString: String): QuestionnaireSpecs {
        return json.decodeFromString(QuestionnaireSpecs.serializer(), jsonString)
    }
}
