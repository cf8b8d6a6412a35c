/*
 * Builds the default bottom sheet style from a theme. Only the top corners use the modal radius,
 * the bottom corners stay square, and the scrim keeps its default color.
 */
package com.dralanex.designsystem.components

import androidx.compose.foundation.shape.RoundedCornerShape
import com.dralanex.designsystem.tokens.semantic.DSTheme

object DSBottomSheetStyles {
    fun default(theme: DSTheme): DSBottomSheetStyle {
        return DSBottomSheetStyle(
            shape = RoundedCornerShape(
                topStart = theme.radius.modal,
                topEnd = theme.radius.modal,
            ),
            backgroundColor = theme.colors.backgroundPagePrimary,
        )
    }
}
