/*
 * The image side is serialized as leading or trailing instead of the Kotlin constant names.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ImagePlacement { @SerialName("leading") Leading, @SerialName("trailing") Trailing }
