package com.dralanex.designsystem.modifiers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.platform.LocalDensity
import com.dralanex.designsystem.theme.LocalDSFontResolver
import com.dralanex.designsystem.tokens.semantic.DSTextStyle
import kotlin.math.roundToInt

/**
 * Aligns this element inside a parent `Row` by an alignment line placed at half its measured
 * height plus half the cap height of [style], using the cap-height ratio of the active
 * font resolver.
 */
@Composable
fun RowScope.alignCenterToFirstLineCaps(style: DSTextStyle): Modifier {
    val fontResolver = LocalDSFontResolver.current
    val density = LocalDensity.current
    // Example: 16sp at density 2 is 32px. With capHeightEm 0.7 that gives 11.2, which rounds to
    // 11.
    val shiftPx =
        with(density) {
            val fontSize = style.fontSize.toPx()
            // Half the cap height in px.
            (fontSize * fontResolver.capHeightEm / 2f).roundToInt()
        }
    // Keyed on shiftPx, so the same alignment lambda is reused across recompositions until the
    // shift changes.
    return Modifier.alignBy(
        remember<(Measured) -> Int>(shiftPx) {
            { measured: Measured ->
                // Vertical center of the element, shifted by half the cap height.
                measured.measuredHeight / 2 + shiftPx
            }
        },
    )
}
