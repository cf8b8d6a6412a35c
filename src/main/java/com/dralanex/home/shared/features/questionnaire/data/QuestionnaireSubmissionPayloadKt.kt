@file:JvmName("QuestionnaireSubmissionPayloadKt")

package com.dralanex.home.shared.features.questionnaire.data

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Question keys stay unchanged. An empty answer list becomes an empty array, and two answers
 * become a two-element array.
 */
fun Map<String, List<String>>.toJsonAnswers(): JsonObject =
    JsonObject(
        mapValues { (_, answers) -> answers.toJsonAnswer() }
    )

// A single answer becomes a primitive, anything else an array of primitives.
private fun List<String>.toJsonAnswer(): JsonElement =
    singleOrNull()?.let(::JsonPrimitive) ?: JsonArray(map(::JsonPrimitive))
