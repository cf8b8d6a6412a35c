/*
 * A developer debug screen built with Compose that shows a DebugMonitorUiState in two side-by-side
 * columns of titled cards. The left column holds override switches, a score slider, an onboarding
 * reset button and timing readouts; the right column lists performance, engine/audio and build
 * readouts. The view holds no state of its own: each control shows the value from state and
 * reports user input only through its callback, so the caller must feed updated state back for a
 * change to stay on screen. All helpers take spacing, colors and typography from LocalDSTheme.
 */
package com.dralanex.solsania.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.theme.DSThemeProvider
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.SmpTheme

/**
 * Every callback defaults to a no-op, so a caller that passes none (as the preview does) gets a
 * screen whose controls show state but change nothing.
 */
@Composable
fun DebugMonitorView(
    state: DebugMonitorUiState,
    modifier: Modifier = Modifier,
    onPilOverrideChanged: (Boolean) -> Unit = {},
    onPilScoreChanged: (Float) -> Unit = {},
    onForcePracticeLoopInAcousticChanged: (Boolean) -> Unit = {},
    onForceLoopSuccessInAcousticChanged: (Boolean) -> Unit = {},
    onForceAutoTempoInAcousticChanged: (Boolean) -> Unit = {},
    onShowTrainerOverlayChanged: (Boolean) -> Unit = {},
    onResetOnboarding: () -> Unit = {},
) {
    val theme = LocalDSTheme.current

    // Both columns get weight 1f, so each takes half the width. Each has its own
    // rememberScrollState, so they scroll independently.
    Row(
        modifier = modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPageSecondary)
            .padding(theme.spacing.s12),
        horizontalArrangement = Arrangement.spacedBy(theme.spacing.s12),
    ) {
        // LEFT column: overrides + timing
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s12),
        ) {
            DebugSectionCard(title = "Overrides") {
                DebugToggleRow(
                    label = "Overwrite PIL",
                    checked = state.pilOverrideEnabled,
                    onCheckedChange = onPilOverrideChanged,
                )
                // The slider takes all width left after the fixed 48dp value label, so the row
                // does not shift as the printed number changes.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The slider is enabled only while the PIL override switch is on.
                    // onValueChange fires on each drag step with a value in 0..1 and goes straight
                    // to the caller.
                    Slider(
                        value = state.pilScore,
                        onValueChange = onPilScoreChanged,
                        enabled = state.pilOverrideEnabled,
                        valueRange = 0f..1f,
                        colors = SliderDefaults.colors(
                            thumbColor = theme.colors.primary100,
                            activeTrackColor = theme.colors.primary100,
                        ),
                        modifier = Modifier.weight(1f),
                    )
                    // String.format uses the default locale, so 0.72f prints as "0.72" in an
                    // English locale but as "0,72" where a comma is the decimal mark.
                    DSText(
                        text = String.format("%.2f", state.pilScore),
                        modifier = Modifier.width(48.dp),
                        style = theme.typography.bodyS,
                        color = theme.colors.textPrimary,
                    )
                }
                DebugToggleRow(
                    label = "Force practice loop in acoustic",
                    checked = state.forcePracticeLoopInAcoustic,
                    onCheckedChange = onForcePracticeLoopInAcousticChanged,
                )
                DebugToggleRow(
                    label = "Force loop success in acoustic",
                    checked = state.forceLoopSuccessInAcoustic,
                    onCheckedChange = onForceLoopSuccessInAcousticChanged,
                )
                DebugToggleRow(
                    label = "Force tempo adjustment in acoustic",
                    checked = state.forceAutoTempoInAcoustic,
                    onCheckedChange = onForceAutoTempoInAcousticChanged,
                )
                DebugToggleRow(
                    label = "Show trainer overlay",
                    checked = state.showTrainerOverlay,
                    onCheckedChange = onShowTrainerOverlayChanged,
                )
            }
            DebugSectionCard(title = "Onboarding") {
                DSButton(
                    text = "Reset feedback onboarding",
                    onClick = onResetOnboarding,
                    style = theme.button.secondarySmall,
                )
            }
            DebugSectionCard(title = "Timing") {
                // Each string becomes one readout line. An empty list leaves the card showing only
                // its title.
                state.timingLines.forEach { DebugReadoutLine(it) }
            }
        }

        // RIGHT column: performance + engine/audio + build
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(theme.spacing.s12),
        ) {
            DebugSectionCard(title = "Performance") {
                state.performanceLines.forEach { DebugReadoutLine(it) }
            }
            DebugSectionCard(title = "Engine & Audio") {
                state.engineLines.forEach { DebugReadoutLine(it) }
            }
            DebugSectionCard(title = "Build") {
                state.buildLines.forEach { DebugReadoutLine(it) }
            }
        }
    }
}

/**
 * The card clips and paints its background before drawing the border, and both use the same
 * rounded shape, so the fill and outline share their corners. Because padding comes after the
 * border in the chain, the s12 inset lies inside the outline. The title and content are spaced s4
 * apart.
 */
@Composable
private fun DebugSectionCard(title: String, content: @Composable () -> Unit) {
    val theme = LocalDSTheme.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(theme.spacing.s12))
            .background(theme.colors.backgroundSurfaceCard)
            .border(
                width = 1.dp,
                color = theme.colors.borderSurfaceCard,
                shape = RoundedCornerShape(theme.spacing.s12),
            )
            .padding(theme.spacing.s12),
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s4),
    ) {
        DSText(
            text = title,
            style = theme.typography.titleS,
            color = theme.colors.textPrimary,
        )
        // Content is emitted directly into this Column, so multiple children stack with the same
        // s4 spacing as the title.
        content()
    }
}

/**
 * The label gets weight 1f, so a long label takes the free width and wraps rather than pushing the
 * switch out of the row.
 */
@Composable
private fun DebugToggleRow(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    val theme = LocalDSTheme.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        DSText(
            text = label,
            modifier = Modifier.weight(1f),
            style = theme.typography.bodyS,
            color = theme.colors.textPrimary,
        )
        // Only the checked thumb and track colors are overridden. The unchecked look stays at the
        // SwitchDefaults values.
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = theme.colors.primary100,
                checkedTrackColor = theme.colors.primary100,
            ),
        )
    }
}

@Composable
private fun DebugReadoutLine(text: String) {
    val theme = LocalDSTheme.current
    // Readouts use the smallest body style and the secondary text color, so they read as lower in
    // rank than the card titles and toggle labels.
    DSText(
        text = text,
        modifier = Modifier.fillMaxWidth(),
        style = theme.typography.bodyXS,
        color = theme.colors.textSecondary,
    )
}

@Composable
@Preview
private fun DebugMonitorViewPreview() {
    // Wrapping in DSThemeProvider with SmpTheme is what makes LocalDSTheme.current in the view and
    // its helpers resolve to that theme. The state fields not given here take the defaults of
    // DebugMonitorUiState, so the timing, performance and engine cards render with only their
    // titles unless those defaults contain lines.
    DSThemeProvider(SmpTheme) {
        DebugMonitorView(
            state = DebugMonitorUiState(
                pilOverrideEnabled = true,
                pilScore = 0.72f,
                forceLoopSuccessInAcoustic = true,
                forcePracticeLoopInAcoustic = false,
                buildLines = listOf(
                    "Version: 1.2.0 (10200) [DEBUG]",
                    "Package: com.dralanex.solsania",
                    "Env: debug",
                    "Device: Google Pixel 8",
                    "Android: 14 (SDK 34)",
                ),
            ),
        )
    }
}
