/*
 * Renders one tappable Wi-Fi network row for hardware setup. Two public overloads feed a single
 * private layout: one takes just a label, the other takes the label, an optional band subtitle and
 * a lock flag from a WifiNetwork. The row stacks the label over the optional subtitle on the left
 * and shows a tinted lock icon on the right when the network needs a password. A tap anywhere on
 * the row calls onClick.
 */
package com.dralanex.home.features.hardwareSetup.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.component.HomeSVGView
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.icon_lock
import com.dralanex.home.shared.services.SMPWifiSetupService

@Composable
fun WifiNetworkItem(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Label-only variant: the defaults leave out the subtitle and the lock icon.
    WifiNetworkItemContent(label = label, onClick = onClick, modifier = modifier)
}

@Composable
fun WifiNetworkItem(
    network: SMPWifiSetupService.WifiNetwork,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    WifiNetworkItemContent(
        label = network.ssid,
        subtitle = network.band.takeIf { it.isNotEmpty() },
        hasPassword = network.security != 0,
        onClick = onClick,
        modifier = modifier,
    )
}

@Composable
private fun WifiNetworkItemContent(
    label: String,
    subtitle: String? = null,
    hasPassword: Boolean = false,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    // The source is remembered so it stays the same across recompositions, and clickable gets a
    // null indication, so no press effect is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    // Picks between 20.dp and 24.dp depending on the window's width breakpoint.
    val iconSize = byWidthBreakpoint(20.dp, 24.dp)

    // Clip comes before background so the fill follows the rounded corners, and the border uses
    // the same shape. Clickable comes before padding, so the padded area is also tappable.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(theme.radius.inputField))
                .background(color = theme.colors.backgroundSurfaceCard)
                .border(
                    width = 1.dp,
                    color = theme.colors.borderSelectButtonDefault,
                    shape = RoundedCornerShape(theme.radius.inputField),
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                )
                .padding(theme.spacing.s16),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.weight(1f),
        ) {
            DSText(
                text = label,
                color = theme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = theme.typography.labelM,
            )
            if (subtitle != null) {
                DSText(
                    text = subtitle,
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Start,
                    style = theme.typography.bodyS,
                )
            }
        }
        if (hasPassword) {
            // The lock icon is tinted with the tertiary text color.
            HomeSVGView(
                modifier = Modifier.size(iconSize),
                svg = HomeRes.drawable.icon_lock,
                colorFilter = ColorFilter.tint(theme.colors.textTertiary),
            )
        }
    }
}
