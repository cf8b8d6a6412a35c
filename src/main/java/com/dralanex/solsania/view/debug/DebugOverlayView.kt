/*
 * Draws a translucent debug panel whose start padding animates between two widths, depending on
 * whether a pause menu is showing. DebugOverlayView stacks a horizontally scrolling control row
 * above a vertically scrolling list of readout lines taken from DebugMonitorUiState. The controls
 * hold no state of their own. Each switch and the slider shows a value from the state and reports
 * changes through a callback, so they only move when the caller passes back updated state. The
 * panel's height is capped at 40% of the screen height, and it absorbs taps inside its bounds.
 */
package com.dralanex.solsania.view.debug

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.SmpTheme

private val OverlayTextColor = Color(0xFF222222)
private val OverlayAccentColor = Color(0xFF1565C0)
private val OverlayFontSize = 11.sp
/**
 * These two widths become the panel's start padding, which keeps it clear of the expanded pause
 * menu or the collapsed pause button to its left.
 */
private val PauseMenuBlobWidth = 406.dp
private val PauseButtonWidth = 90.dp

@Composable
fun DebugOverlayView(
    state: DebugMonitorUiState,
    modifier: Modifier = Modifier,
    pauseMenuVisible: Boolean = false,
    onPilOverrideChanged: (Boolean) -> Unit = {},
    onPilScoreChanged: (Float) -> Unit = {},
    onForcePracticeLoopInAcousticChanged: (Boolean) -> Unit = {},
    onForceLoopSuccessInAcousticChanged: (Boolean) -> Unit = {},
    onForceAutoTempoInAcousticChanged: (Boolean) -> Unit = {},
    onHide: () -> Unit = {},
) {
    // The value animates whenever pauseMenuVisible changes. For example, setting it to true moves
    // the padding from 90dp toward 406dp over the default animation spec.
    val animatedStartPadding by animateDpAsState(
        targetValue = if (pauseMenuVisible) PauseMenuBlobWidth else PauseButtonWidth,
    )
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    // For example, a screen 800dp tall gives a cap of 320dp. Content taller than the cap is
    // handled by the scrolling readout column below.
    val maxOverlayHeight = (screenHeightDp * 0.4f).dp
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The start padding comes before clip and background, so the gap
    // stays transparent. Clip comes before background, so only the top corners are rounded. The
    // clickable with no indication comes after background, so the whole tinted area, including its
    // inner padding, takes taps without a ripple.
    Column(
        modifier = modifier
            .padding(start = animatedStartPadding)
            .fillMaxWidth()
            .heightIn(max = maxOverlayHeight)
            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .background(Color(0xFFD3D3D3).copy(alpha = 0.8f))
            .clickable(interactionSource = interactionSource, indication = null) {}
            .padding(horizontal = 8.dp, vertical = 4.dp),
        // Trap clicks so they do not reach the UI below
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        OverlayControlsRow(
            state = state,
            onPilOverrideChanged = onPilOverrideChanged,
            onPilScoreChanged = onPilScoreChanged,
            onForcePracticeLoopInAcousticChanged = onForcePracticeLoopInAcousticChanged,
            onForceLoopSuccessInAcousticChanged = onForceLoopSuccessInAcousticChanged,
            onForceAutoTempoInAcousticChanged = onForceAutoTempoInAcousticChanged,
            onHide = onHide,
        )
        // Using weight with fill set to false, the readout list takes at most the height left
        // under the control row within the cap. It shrinks when there are few lines and scrolls
        // when there are many. Lines are shown in timing, performance, then engine order.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            (state.timingLines + state.performanceLines + state.engineLines).forEach { line ->
                OverlayReadoutLine(line)
            }
        }
    }
}

@Composable
private fun OverlayControlsRow(
    state: DebugMonitorUiState,
    onPilOverrideChanged: (Boolean) -> Unit,
    onPilScoreChanged: (Float) -> Unit,
    onForcePracticeLoopInAcousticChanged: (Boolean) -> Unit,
    onForceLoopSuccessInAcousticChanged: (Boolean) -> Unit,
    onForceAutoTempoInAcousticChanged: (Boolean) -> Unit,
    onHide: () -> Unit,
) {
    // The row has a fixed 32dp height and scrolls sideways, so all the controls stay on one line
    // on narrow screens instead of wrapping.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "×",
            color = OverlayTextColor,
            fontSize = 18.sp,
            modifier = Modifier
                .clickable(onClick = onHide)
                .padding(horizontal = 6.dp),
        )
        OverlayCompactSwitch(
            label = "PIL",
            checked = state.pilOverrideEnabled,
            onCheckedChange = onPilOverrideChanged,
        )
        // The slider is interactive only while the PIL switch is on. Every drag value in the 0 to
        // 1 range goes straight to the callback, and the thumb follows only once state.pilScore
        // comes back changed.
        Slider(
            value = state.pilScore,
            onValueChange = onPilScoreChanged,
            enabled = state.pilOverrideEnabled,
            valueRange = 0f..1f,
            modifier = Modifier.width(96.dp),
            colors = SliderDefaults.colors(
                thumbColor = OverlayAccentColor,
                activeTrackColor = OverlayAccentColor,
            ),
        )
        // With no locale argument, String.format uses the default locale. So 0.5 shows as "0.50",
        // or with a comma in locales that use one as the decimal separator.
        Text(
            text = String.format("%.2f", state.pilScore),
            color = OverlayTextColor,
            fontSize = OverlayFontSize,
        )
        OverlayCompactSwitch(
            label = "Loop",
            checked = state.forcePracticeLoopInAcoustic,
            onCheckedChange = onForcePracticeLoopInAcousticChanged,
        )
        OverlayCompactSwitch(
            label = "Success",
            checked = state.forceLoopSuccessInAcoustic,
            onCheckedChange = onForceLoopSuccessInAcousticChanged,
        )
        OverlayCompactSwitch(
            label = "Tempo",
            checked = state.forceAutoTempoInAcoustic,
            onCheckedChange = onForceAutoTempoInAcousticChanged,
        )
    }
}

@Composable
private fun OverlayCompactSwitch(
    label: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = label,
            color = OverlayTextColor,
            fontSize = OverlayFontSize,
        )
        // Scale affects only how the switch is drawn, not its measured size. The fixed 28dp Box
        // keeps the switch's layout height inside the 32dp control row.
        Box(modifier = Modifier.height(28.dp), contentAlignment = Alignment.Center) {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.scale(0.7f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = OverlayAccentColor,
                    checkedTrackColor = OverlayAccentColor,
                ),
            )
        }
    }
}

@Composable
private fun OverlayReadoutLine(text: String) {
    // Each readout takes exactly one row. Long text is cut off with an ellipsis rather than
    // wrapping, which keeps the line count equal to the number of entries.
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        color = OverlayTextColor,
        fontSize = OverlayFontSize,
        lineHeight = 13.sp,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The preview uses a default DebugMonitorUiState and the default pauseMenuVisible of false, so the
 * panel appears with the 90dp start padding.
 */
@Preview(showBackground = true, backgroundColor = 0x800618B7)
@Composable
private fun DebugOverlayViewPreview() {
    DSThemeProvider(theme = SmpTheme) {
        DebugOverlayView(
            state = DebugMonitorUiState(),
        )
    }
}
