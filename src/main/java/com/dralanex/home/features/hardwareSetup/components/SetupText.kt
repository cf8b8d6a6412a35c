/*
 * Three composables draw centered setup text through HomeTitle and differ only in color, default
 * style and line limit. Each takes an optional TextStyle that replaces its default when non-null.
 * Title and subtitle defaults come from hardwareSetupTypography(), and the body default comes from
 * homeTypography.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.dralanex.home.component.HomeTitle
import com.dralanex.home.theme.homeTypography

/**
 * The title color is fixed at black, and long titles stop at five lines.
 */
@Composable
fun SetupTitleText(text: String, modifier: Modifier = Modifier, textStyle: TextStyle? = null) {
    val typography = hardwareSetupTypography()
    HomeTitle(
        modifier = modifier,
        text = text,
        textColor = Color.Black,
        textStyle = textStyle ?: typography.componentTitle,
        textAlign = TextAlign.Center,
        maxLines = 5
    )
}

/**
 * Subtitles are gray by default and have no line cap.
 */
@Composable
fun SetupSubtitleText(text: String, modifier: Modifier = Modifier, color: Color = Color(0xFF666666), textStyle: TextStyle? = null) {
    val typography = hardwareSetupTypography()
    HomeTitle(
        modifier = modifier,
        text = text,
        textColor = color,
        textStyle = textStyle ?: typography.subtitle,
        textAlign = TextAlign.Center,
        maxLines = Int.MAX_VALUE
    )
}

/**
 * There is no modifier parameter here, so this text can't be sized or padded by its caller. Its
 * default style is paragraphM with the font size forced to 16 sp.
 */
@Composable
fun SetupBodyText(text: String, color: Color = Color(0xFF333333), textStyle: TextStyle? = null) {
    HomeTitle(
        text = text,
        textColor = color,
        textStyle = textStyle ?: homeTypography.paragraphM.copy(fontSize = 16.sp),
        textAlign = TextAlign.Center,
        maxLines = Int.MAX_VALUE
    )
}
