package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

/**
 * Meta information for the questionnaire.
 *
 * @property schemaVersion Schema version for the questionnaire format.
 * @property contentVersion Optional version of the questionnaire content.
 * @property experiment Optional name of the experiment.
 * @property locale BCP-47 locale tag for the questionnaire content (e.g., "en").
 * @property assetBase Base path for questionnaire assets.
 * @property start ID of the group where the questionnaire starts.
 * @property shortestFlow Number of groups in the shortest flow.
 */
@Serializable
data class QuestionnaireMeta(
    val schemaVersion: Int,
    val contentVersion: Int? = null,
    val experiment: String? = null,
    val locale: String,
    val assetBase: String,
    val start: String,
    val shortestFlow: Int
)
