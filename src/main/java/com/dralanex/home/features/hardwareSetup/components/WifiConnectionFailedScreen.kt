/*
 * Shows the Wi-Fi connection failure step on SetupStageLayout with a localized title and subtitle
 * and three actions: retry, skip and learn more. The trailing positional true sets
 * horizontalOnTabletLarge, so in tablet mode the text sits beside the empty illustration slot. In
 * tablet mode the buttons sit in a row ordered learn more, skip, retry, with large styles. Phones
 * stack them as retry, skip, learn more, with medium styles and the first two at full width.
 * Private helpers wrap DSButton with the localized label, and TrailingIcon sizes and tints icons
 * from the style DSButton passes in.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyle
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.jetbrains.compose.resources.DrawableResource
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.icon_launch
import com.dralanex.home.shared.resources.icon_refresh

@Composable
fun WifiConnectionFailedScreen(
    onRetry: () -> Unit,
    onSkip: () -> Unit,
    onLearnMore: () -> Unit,
    retryTestId: String,
    skipTestId: String,
    learnMoreTestId: String,
    modifier: Modifier = Modifier,
    isRetryEnabled: Boolean = true,
) {
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    // Fetched once and handed to every helper, so all labels come from the same SharedRes.
    val res = getSharedRes()

    SetupStageLayout(
        illustration = {},
        title = res.localize(HardwareSetupStringKey.WifiFailedTitle),
        subtitle = res.localize(HardwareSetupStringKey.WifiFailedSubtitle),
        bottomContent = {
            if (isTabletMode) {
                // The primary Retry comes last here, at the row's end, but first in the phone
                // column.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(theme.spacing.s24),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    LearnMore(res, onLearnMore, learnMoreTestId, DSButtonStyles.textLarge(theme))
                    Skip(res, onSkip, skipTestId, DSButtonStyles.secondaryLarge(theme))
                    Retry(res, onRetry, isRetryEnabled, retryTestId, DSButtonStyles.primaryLarge(theme))
                }
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(theme.spacing.s12),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // isRetryEnabled gates only Retry; Skip and Learn More always stay enabled.
                    Retry(res, onRetry, isRetryEnabled, retryTestId, DSButtonStyles.primaryMedium(theme), Modifier.fillMaxWidth())
                    Skip(res, onSkip, skipTestId, DSButtonStyles.secondaryMedium(theme), Modifier.fillMaxWidth())
                    LearnMore(res, onLearnMore, learnMoreTestId, DSButtonStyles.textMedium(theme))
                }
            }
        },
        modifier = modifier,
        true,
    )
}

/**
 * Adds the refresh icon after the label; enabled comes straight from isRetryEnabled.
 */
@Composable
private fun Retry(
    res: SharedRes,
    onClick: () -> Unit,
    enabled: Boolean,
    testId: String,
    style: DSButtonStyle,
    modifier: Modifier = Modifier,
) {
    DSButton(
        text = res.localize(HardwareSetupStringKey.RetryToConnectButton),
        onClick = onClick,
        modifier = modifier,
        style = style,
        enabled = enabled,
        trailingIcon = { buttonStyle -> TrailingIcon(HomeRes.drawable.icon_refresh, buttonStyle) },
        testId = testId,
    )
}

@Composable
private fun Skip(
    res: SharedRes,
    onClick: () -> Unit,
    testId: String,
    style: DSButtonStyle,
    modifier: Modifier = Modifier,
) {
    DSButton(
        text = res.localize(HardwareSetupStringKey.SkipButton),
        onClick = onClick,
        modifier = modifier,
        style = style,
        testId = testId,
    )
}

/**
 * Takes no modifier, so it keeps its natural width even in the phone column, and shows the launch
 * icon after its label.
 */
@Composable
private fun LearnMore(
    res: SharedRes,
    onClick: () -> Unit,
    testId: String,
    style: DSButtonStyle,
) {
    DSButton(
        text = res.localize(HardwareSetupStringKey.LearnMoreButton),
        onClick = onClick,
        style = style,
        trailingIcon = { buttonStyle -> TrailingIcon(HomeRes.drawable.icon_launch, buttonStyle) },
        testId = testId,
    )
}

/**
 * Internal rather than private, so other files in this module can call it. Icon size and tint come
 * from the style, so the icon matches whichever button style is in use.
 */
@Composable
internal fun TrailingIcon(icon: DrawableResource, buttonStyle: DSButtonStyle) {
    DSIcon(
        icon = icon,
        modifier = Modifier.size(buttonStyle.iconSize),
        tintColor = buttonStyle.contentColor,
    )
}
