/*
 * Three alignment values whose serialized forms are the lowercase strings top, center and bottom.
 */
package com.dralanex.home.shared.data.repository.contentConfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class CourseAlignment {
    @SerialName("top")
    TOP,
    @SerialName("center")
    CENTER,
    @SerialName("bottom")
    BOTTOM
}
