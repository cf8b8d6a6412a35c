/*
 * Default resolver that maps each DSFontFamily to the Lato family bundled with the design system.
 */
package com.dralanex.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily

import com.dralanex.designsystem.tokens.semantic.DSFontFamily

internal object DefaultFontResolver : DSFontResolver {
    @Composable
    override fun resolve(fontFamily: DSFontFamily): FontFamily = when (fontFamily) {
        // The when expression must be exhaustive, so adding a DSFontFamily value requires a new
        // branch here.
        DSFontFamily.Primary -> latoFamily()
    }
}
