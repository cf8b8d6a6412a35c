/*
 * Plain submission data, not marked serializable, holding each answer key's values as a list of
 * strings.
 */
package com.dralanex.home.shared.features.questionnaire.data

data class SubmissionRequest(
    val schemaVersion: Int,
    val contentVersion: Int?,
    val experiment: String?,
    val answers: Map<String, List<String>>,
)
