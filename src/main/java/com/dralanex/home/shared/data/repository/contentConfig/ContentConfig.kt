/*
 * Serializable content settings; the JSON key "level" fills levelConfig, and a missing
 * learnerStyles key decodes to null.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContentConfig(
    @SerialName("level")
    val levelConfig: LevelConfig,
    val songCourseIds: List<Int>,
    val learnerStyles: List<String>? = null
)
