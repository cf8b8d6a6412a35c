/*
 * Tells when an action fires; JSON spells the values onVisit and onAnswer.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ActionTrigger {@SerialName("onVisit") OnVisit, @SerialName("onAnswer") OnAnswer }
