/*
 * Puts a DSTheme and a font resolver into the composition so descendants can read them through
 * LocalDSTheme and LocalDSFontResolver. Content must sit inside DSThemeProvider, because
 * LocalDSTheme has no fallback value.
 */
package com.dralanex.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.lato_bold
import com.dralanex.designsystem.resources.lato_regular
import com.dralanex.designsystem.tokens.semantic.DSTheme

import org.jetbrains.compose.resources.Font

/**
 * A static local recomposes the whole provided subtree when the theme is replaced, which suits a
 * value that rarely changes; reading it outside a provider throws IllegalStateException.
 */
val LocalDSTheme = staticCompositionLocalOf<DSTheme> {
    error("No DSTheme provided. Wrap your composable in DSThemeProvider.")
}

/**
 * Must be composable because the resource-based Font is resolved during composition; it pairs
 * lato_regular with Normal weight and lato_bold with Bold.
 */
@Composable
fun latoFamily() = FontFamily(
    Font(DSRes.font.lato_regular, weight = FontWeight.Normal, style = FontStyle.Normal),
    Font(DSRes.font.lato_bold, weight = FontWeight.Bold, style = FontStyle.Normal),
)

@Composable
fun DSThemeProvider(
    theme: DSTheme,
    fontResolver: DSFontResolver = DefaultFontResolver,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalDSTheme provides theme,
        LocalDSFontResolver provides fontResolver,
        content = content,
    )
}
