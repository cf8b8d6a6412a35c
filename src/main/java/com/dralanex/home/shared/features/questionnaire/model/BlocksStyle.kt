/*
 * Holds block alignment for serialization, defaulting to Top when the field is absent.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class BlocksStyle(val alignment: BlocksAlignment = BlocksAlignment.Top)
