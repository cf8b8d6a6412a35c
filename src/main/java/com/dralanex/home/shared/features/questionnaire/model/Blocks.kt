/*
 * Holds blocks and an optional style; absent fields decode as an empty list and null.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class Blocks(
    val blocks: List<Block> = emptyList(),
    val style: BlocksStyle? = null
)
