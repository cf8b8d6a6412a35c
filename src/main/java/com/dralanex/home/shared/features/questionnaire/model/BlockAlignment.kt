/*
 * Block alignment decoded from the JSON strings start, center and end.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BlockAlignment {
    @SerialName("start") Start,
    @SerialName("center") Center,
    @SerialName("end") End
}
