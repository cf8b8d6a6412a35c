/*
 * Compose buttons for the hardware setup screens. Each one wraps a HomeTitle in a Box whose
 * modifier chain makes the whole Box clickable with no press indication. The pill-shaped variants
 * clip to CircleShape and can fill the width. When the caller passes a null textStyle, the text
 * style falls back to an entry from hardwareSetupTypography(). The retry button only forwards
 * fixed icon settings to SetupPrimaryButton, so it shares that button's colors and layout.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_retry
import com.dralanex.home.util.extension.toColor

import org.jetbrains.compose.resources.DrawableResource

/**
 * Filled pill button. The enabled flag changes the colors and also turns off clicks, so a disabled
 * button shows grey and ignores taps.
 */
@Composable
fun SetupPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fillMaxWidth: Boolean = true,
    horizontalContentPadding: Dp = 16.dp,
    textStyle: TextStyle? = null,
    trailingIconRes: DrawableResource? = null,
    trailingIconSize: Dp = 24.dp,
    trailingIconPadding: Dp = 8.dp,
) {
    val typography = hardwareSetupTypography()
    // remember keeps one interaction source across recompositions; with indication = null below,
    // pressing shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The container and text colors flip together. The text color also tints the trailing icon, so
    // the icon greys out with the label.
    val containerColor = if (enabled) Color(0xFFFF5A00) else Color(0xFFCCCCCC)
    val textColor = if (enabled) Color.White else Color(0xFF999999)

    // Modifier order matters here. clip comes before background so the fill is rounded. clickable
    // comes before padding, so taps on the padded area still trigger onClick.
    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .background(containerColor)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                )
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(horizontal = horizontalContentPadding, vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // With an icon, the label and icon sit in a Row. Without one, the label alone is centered
        // by the Box's contentAlignment.
        if (trailingIconRes != null) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                com.dralanex.home.component.HomeTitle(
                    text = text,
                    textColor = textColor,
                    textStyle = textStyle ?: typography.actionButton,
                    textAlign = TextAlign.Center,
                )
                // Modifier.size sets both width and height to trailingIconPadding, but in this Row
                // only the width separates the text from the icon.
                Spacer(modifier = Modifier.size(trailingIconPadding))
                com.dralanex.home.component.HomeSVGView(
                    modifier = Modifier.size(trailingIconSize),
                    colorFilter = ColorFilter.tint(textColor),
                    svg = trailingIconRes,
                )
            }
        } else {
            com.dralanex.home.component.HomeTitle(
                text = text,
                textColor = textColor,
                textStyle = textStyle ?: typography.actionButton,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Primary button with a retry icon shown only when fillMaxWidth is true. For example, fillMaxWidth
 * = false yields a text-only button. The icon is 16.dp rather than the primary default of 24.dp.
 * It takes no textStyle, so the label always uses typography.actionButton.
 */
@Composable
fun SetupRetryPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    fillMaxWidth: Boolean = true,
    horizontalContentPadding: Dp = 16.dp,
) {
    SetupPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        fillMaxWidth = fillMaxWidth,
        horizontalContentPadding = horizontalContentPadding,
        trailingIconRes = if (fillMaxWidth) DSRes.drawable.icon_retry else null,
        trailingIconSize = 16.dp,
        trailingIconPadding = 8.dp,
    )
}

/**
 * Outlined pill button with a 1.dp border and text in the same color. It has no enabled parameter,
 * so its clickable is always active.
 */
@Composable
fun SetupSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fillMaxWidth: Boolean = true,
    horizontalContentPadding: Dp = 16.dp,
    textStyle: TextStyle? = null,
) {
    val typography = hardwareSetupTypography()
    val interactionSource = remember { MutableInteractionSource() }

    // The border is drawn on the clipped circle shape, and the background is transparent. Whatever
    // lies behind the button shows through inside the outline.
    Box(
        modifier =
            modifier
                .clip(CircleShape)
                .border(
                    width = 1.dp,
                    color = "#404854".toColor(),
                    shape = CircleShape,
                )
                .background(Color.Transparent)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .then(if (fillMaxWidth) Modifier.fillMaxWidth() else Modifier)
                .padding(horizontal = horizontalContentPadding, vertical = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        com.dralanex.home.component.HomeTitle(
            text = text,
            textColor = "#404854".toColor(),
            textStyle = textStyle ?: typography.secondaryButton,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Bare text button with no clip, background or width fill. Its size follows the text plus 8.dp on
 * every side.
 */
@Composable
fun SetupTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle? = null,
) {
    val typography = hardwareSetupTypography()
    val interactionSource = remember { MutableInteractionSource() }

    // The padding is applied after clickable, so those 8.dp margins are part of the touch area and
    // enlarge the target beyond the text.
    Box(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The default style here is typography.actionButton, the same one the primary button uses,
        // not the secondary button's style.
        com.dralanex.home.component.HomeTitle(
            text = text,
            textColor = "#404854".toColor(),
            textStyle = textStyle ?: typography.actionButton,
            textAlign = TextAlign.Center,
        )
    }
}
