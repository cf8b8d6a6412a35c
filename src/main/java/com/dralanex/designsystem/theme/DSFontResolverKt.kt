/*
 * Turns design-system text style tokens into Compose TextStyle values, using the DSFontResolver
 * supplied through a composition local; reading it without a provider throws.
 */
@file:JvmName("DSFontResolverKt")

package com.dralanex.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import com.dralanex.designsystem.tokens.semantic.DSTextStyle

val LocalDSFontResolver = staticCompositionLocalOf<DSFontResolver> {
    error("No DSFontResolver provided. Wrap your composable in DSThemeProvider.")
}

@Composable
fun DSTextStyle.toComposeTextStyle(): TextStyle {
    // Because this is a static local, providing a different resolver recomposes the whole subtree
    // that is provided.
    val resolver = LocalDSFontResolver.current
    val family = resolver.resolve(fontFamily)
    return TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = family,
        lineHeight = lineHeight,
    )
}
