/*
 * Describes a shadow whose radius, offsets and elevation derive from blur and offset unless
 * passed, for example CardRegularMobile gives radius 5, offsetX -2, offsetY 2 and elevation 8.
 */
package com.dralanex.home.shared.ui.viewconfig.common

import androidx.compose.runtime.Stable

@Stable
open class ShadowConfig(
    val color: String = "#1A000000",
    val blur: Float,
    val offset: Float,
    val radius: Float = blur / 2,
    val offsetX: Float = -offset,
    val offsetY: Float = offset,
    val elevation: Float = blur - offset
) {
    @Stable
    object CardRegularMobile : ShadowConfig(blur = 10f, offset = 2f)

    @Stable
    object CardRegularTablet : ShadowConfig(blur = 16f, offset = 4f)

    @Stable
    object None : ShadowConfig(blur = 0f, offset = 0f)
}
