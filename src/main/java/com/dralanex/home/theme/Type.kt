/*
 * Builds the home screen's set of text styles and exposes it through a composition local.
 * homeTypography() resolves the primary font family from LocalDSFontResolver and creates one
 * HomeCustomTypography whose styles all share that family. LocalTypography carries that object
 * down the composition tree, and the homeTypography property reads it back. A value must be
 * provided for LocalTypography above any composable that reads the property. Reading it with no
 * value provided throws.
 */
package com.dralanex.home.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.dralanex.designsystem.theme.LocalDSFontResolver
import com.dralanex.designsystem.tokens.semantic.DSFontFamily

/**
 * A static composition local does not track individual reads, so providing a different typography
 * recomposes the whole subtree below the provider. This suits a value that is set once near the
 * root.
 */
val LocalTypography: ProvidableCompositionLocal<HomeCustomTypography> = staticCompositionLocalOf<HomeCustomTypography> {
    // error throws IllegalStateException. There is no fallback typography, so a read with no
    // provider in scope fails instead of silently using default styles.
    error("The font must be provided in a Composable context")
}

/**
 * A new HomeCustomTypography is built on each call. The result is meant to be provided into
 * LocalTypography rather than rebuilt by every reader.
 */
@Composable
fun homeTypography(): HomeCustomTypography {
    // The family is resolved once and reused by every style below. Switching the resolver or the
    // DSFontFamily here changes all styles together.
    val fontFamily = LocalDSFontResolver.current.resolve(DSFontFamily.Primary)
    // Titles and buttons are bold and use tight line heights, for example 72sp/86sp, about 1.19×.
    // Paragraphs are normal weight with looser spacing, from 20sp/28sp (1.4×) down to 12sp/15sp
    // (1.25×). Link styles set line height equal to font size (18/18, 16/16, 14/14), leaving no
    // extra leading.
    return HomeCustomTypography(
        fontFamily = fontFamily,
        titleXL = TextStyle(
            fontSize = 72.sp,
            lineHeight = 86.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),
        titleL = TextStyle(
            fontSize = 36.sp,
            lineHeight = 40.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),

        titleM = TextStyle(
            fontSize = 24.sp,
            lineHeight = 26.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),
        titleS = TextStyle(
            fontSize = 20.sp,
            lineHeight = 23.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),
        titleXS = TextStyle(
            fontSize = 18.sp,
            lineHeight = 21.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),

        buttonL = TextStyle(
            fontSize = 28.sp,
            lineHeight = 29.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),
        buttonM = TextStyle(
            fontSize = 16.sp,
            lineHeight = 18.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),
        buttonS = TextStyle(
            fontSize = 14.sp,
            lineHeight = 16.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        ),

        paragraphXL = TextStyle(
            fontSize = 20.sp,
            lineHeight = 28.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        paragraphL = TextStyle(
            fontSize = 18.sp,
            lineHeight = 24.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        paragraphM = TextStyle(
            fontSize = 16.sp,
            lineHeight = 21.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        paragraphS = TextStyle(
            fontSize = 14.sp,
            lineHeight = 18.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        paragraphXS = TextStyle(
            fontSize = 12.sp,
            lineHeight = 15.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),

        linkL = TextStyle(
            fontSize = 18.sp,
            lineHeight = 18.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        linkM = TextStyle(
            fontSize = 16.sp,
            lineHeight = 16.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),
        link = TextStyle(
            fontSize = 14.sp,
            lineHeight = 14.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Normal,
            fontStyle = FontStyle.Normal
        ),

        description = TextStyle(
            fontSize = 20.sp,
            lineHeight = 24.sp,
            fontFamily = fontFamily,
            fontWeight = FontWeight.Bold,
            fontStyle = FontStyle.Normal
        )
    )
}

/**
 * This property shares its name with the function above. Calling homeTypography() builds a new
 * instance, while reading homeTypography without parentheses returns the value provided through
 * LocalTypography.
 */
val homeTypography: HomeCustomTypography
    @Composable
    get() = LocalTypography.current
