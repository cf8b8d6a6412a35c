/*
 * Serializable questionnaire submission body: answers as one JSON object, plus schema version,
 * optional content version and optional experiment name.
 */
package com.dralanex.home.shared.features.questionnaire.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class QuestionnaireSubmissionPayload(
    val answers: JsonObject,
    val schemaVersion: Int,
    val contentVersion: Int?,
    val experimentName: String?,
)
