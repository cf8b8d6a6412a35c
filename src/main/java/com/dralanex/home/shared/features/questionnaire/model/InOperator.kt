package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/* Operators */
@Serializable
data class InOperator(@SerialName("in") val values: List<String>)
