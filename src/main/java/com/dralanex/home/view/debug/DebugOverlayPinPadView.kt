/*
 * Shows a full-screen dimmed overlay with a centered card that holds a digit keypad and a dismiss
 * button. The view keeps no state: each key press only calls onDigit with that key's digit, and
 * the dismiss button calls onDismiss, so the caller must collect digits and decide when to close.
 * The keypad rows come from DebugPanelStrings.unlockPinRows, and the key size is picked by
 * orientation.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelStrings
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import com.dralanex.home.view.service.HomePreview

@Composable
fun DebugOverlayPinPadView(
    onDigit: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val theme = LocalDSTheme.current
    // Key size depends on the screen orientation.
    val keySize = byOrientation(80.dp, 56.dp)

    // The outer Box covers the whole screen in black at DimAlpha opacity and centers the card on
    // it.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = DimAlpha)),
        contentAlignment = Alignment.Center,
    ) {
        // PinPad and the dismiss button are both children of this Box, so they are stacked on each
        // other. The button sits at the top end, and PinPad's 48.dp top padding keeps the keys
        // below it.
        Box(
            modifier =
                Modifier
                    .testIdContainer(DebugPanelTestIds.unlockPinPad)
                    .background(theme.colors.backgroundSurfaceCard)
                    .padding(theme.spacing.s8),
        ) {
            PinPad(keySize = keySize, onDigit = onDigit)
            DSButton(
                text = DebugPanelStrings.unlockPinKeysDismiss,
                onClick = onDismiss,
                modifier =
                    Modifier
                        .align(Alignment.TopEnd),
                style = theme.button.textMedium,
                testId = DebugPanelTestIds.unlockPinKeysDismiss,
            )
        }
    }
}

@Composable
private fun PinPad(
    keySize: Dp,
    onDigit: (Int) -> Unit,
) {
    val theme = LocalDSTheme.current
    // Rows are centered horizontally, so a row with fewer keys sits centered under the wider rows.
    Column(
        modifier =
            Modifier
                .testIdContainer(DebugPanelTestIds.unlockPinKeys)
                .padding(top = 48.dp),
        verticalArrangement = Arrangement.spacedBy(theme.spacing.s4),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DebugPanelStrings.unlockPinRows.forEach { row ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(theme.spacing.s4),
                verticalAlignment = Alignment.Top,
            ) {
                // Each digit is used as the key's label, as its onDigit argument and as the input
                // to its test id.
                row.forEach { digit ->
                    DSButton(
                        text = digit.toString(),
                        onClick = { onDigit(digit) },
                        modifier = Modifier.size(keySize),
                        style = theme.button.secondaryMedium,
                        testId = DebugPanelTestIds.unlockPinDigit(digit),
                    )
                }
            }
        }
    }
}

/**
 * With 0.6f, the backdrop is black at 60% opacity, so the content behind it stays faintly visible.
 */
private const val DimAlpha = 0.6f

/**
 * Previews pass no-op callbacks, so the keys and the dismiss button do nothing when pressed.
 */
@PhoneLandscapePreview
@Composable
fun DebugOverlayPinPadPreview() {
    HomePreview {
        DebugOverlayPinPadView(onDigit = {}, onDismiss = {})
    }
}

@PhonePortraitPreview
@Composable
fun DebugOverlayPinPadPortraitPreview() {
    HomePreview {
        DebugOverlayPinPadView(onDigit = {}, onDismiss = {})
    }
}
