/*
 * Serializable image description where path and width are required, while height and per-device
 * overrides are optional and become null when absent from decoded input.
 */
package com.dralanex.home.shared.features.questionnaire.model

import kotlinx.serialization.Serializable

@Serializable
data class OptionImg(
    val path: String,
    val width: Int,
    val height: Int? = null,
    val responsive: ImgResponsive? = null
) {
    @Serializable
    data class ImgResponsive(
        val mobile: Partial? = null,
        val tablet: Partial? = null,
        val tabletLarge: Partial? = null
    ) {
        /**
         * Each override field is nullable, so a device entry can set only some of path, width or
         * height.
         */
        @Serializable
        data class Partial(
            val path: String? = null,
            val width: Int? = null,
            val height: Int? = null
        )
    }
}
