package com.dralanex.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.dralanex.designsystem.tokens.semantic.DSFontFamily

/**
 * Resolves [DSFontFamily] tokens to actual Compose [FontFamily] instances.
 */
interface DSFontResolver {

    /**
     * Cap height of the resolved font as a fraction of its font size.
     */
    val capHeightEm: Float
        get() = 0.717f

    /**
     * Returns the [FontFamily] for the given token.
     * Implementations should cache loaded fonts across recompositions.
     */
    @Composable
    fun resolve(family: DSFontFamily): FontFamily
}
