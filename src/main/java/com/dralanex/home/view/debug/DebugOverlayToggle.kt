/*
 * Draws a round debug-panel button pinned to the bottom-end corner of a full-size box, shifted by
 * a caller-held offset and draggable. The composable keeps no position state: each drag delta goes
 * out through onDrag, and the caller must add it to the offset and pass the new value back. Taps
 * go to onClick, and isOpen swaps the text label for a close icon and changes the accessibility
 * description.
 */
package com.dralanex.home.view.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.home.shared.ui.viewmodel.debug.DebugPanelTestIds
import kotlin.math.roundToInt

// draggable debug panel toggle to open the debug panel
@Composable
fun DebugOverlayToggleContainer(
    offset: Offset,
    onDrag: (Offset) -> Unit,
    isOpen: Boolean = false,
    onClick: () -> Unit
) {
    // rememberUpdatedState so the pointerInput lambda always calls the latest onDrag
    val currentOnDrag by rememberUpdatedState(onDrag)

    // Filling the parent and aligning BottomEnd makes offset (0,0) the bottom-right corner inside
    // 16dp padding, so negative x or y move the button left or up.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        DebugOverlayToggle(
            modifier =
                Modifier
                    .padding(16.dp)
                    .offset { IntOffset(offset.x.roundToInt(), offset.y.roundToInt()) }
                    .pointerInput(Unit) {
                        // The pointerInput key is Unit, so this block is never restarted and must
                        // read the callback through currentOnDrag.
                        detectDragGestures { change, dragAmount ->
                            change.consume()
                            // dragAmount is a per-event delta, not a running total; two moves of
                            // (10,0) give two onDrag calls of (10,0) each.
                            currentOnDrag(dragAmount)
                        }
                    },
            isOpen = isOpen,
            onClick = onClick,
        )
    }
}

@Composable
fun DebugOverlayToggle(
    modifier: Modifier = Modifier,
    isOpen: Boolean = false,
    onClick: () -> Unit,
) {
    // The caller's padding and offset come first and so sit outside the 64dp circle; shadow
    // precedes clip so the clip does not cut it away.
    Box(
        modifier =
            modifier
                .testIdControl(DebugPanelTestIds.panelButton)
                .semantics {
                    // Screen readers and tests see the current open or closed state here.
                    contentDescription =
                        if (isOpen) DebugPanelTestIds.panelButtonLabelOpen
                        else DebugPanelTestIds.panelButtonLabelClosed
                }
                .shadow(4.dp, CircleShape)
                .clip(CircleShape)
                .background(color = Color.White)
                .size(64.dp)
                .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        if (isOpen) {
            // The icon has no description of its own because the Box semantics already supply one.
            DSIcon(DSRes.drawable.icon_close, null, Modifier.size(24.dp))
        } else {
            Text(
                text = "Debug\nPanel",
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
fun DebugOverlayTogglePreview() {
    // Shows the closed state with a no-op click.
    DebugOverlayToggle(onClick = { })
}
