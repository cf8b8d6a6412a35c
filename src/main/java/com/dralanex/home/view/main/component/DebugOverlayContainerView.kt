/*
 * Shows a full-screen debug overlay whose layers are driven by the DebugOverlayViewModel state
 * obtained from Koin. Taps on the unlock area and PIN digits go to the view model, which decides
 * which layers appear. When the overlay is visible, a draggable toggle is drawn. Opening the panel
 * moves that toggle into a full-screen dialog with system bars hidden, so one toggle lambda
 * renders in either host.
 */
package com.dralanex.home.view.main.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayAction
import com.dralanex.home.shared.ui.viewmodel.debug.DebugOverlayViewModel
import com.dralanex.home.view.debug.DebugOverlayPinPadView
import com.dralanex.home.view.debug.DebugOverlayToggleContainer
import com.dralanex.home.view.debug.DebugPanelContainerView
import com.dralanex.home.view.debug.DebugUnlockAreaView
import org.koin.compose.koinInject

@OptIn(ExperimentalComposeUiApi::class) // semantics { testTagsAsResourceId = true }
@Composable
fun DebugOverlayContainerView(
    modifier: Modifier = Modifier,
) {
    val viewModel: DebugOverlayViewModel = koinInject()
    // Each new state recomposes this view. The flags are checked independently, so several layers
    // can show at once, with later children of the Box drawn on top.
    val state by viewModel.state.collectAsState()
    // The drag position is kept here rather than in the view model. It survives switching between
    // the dialog and inline hosts but is lost when this composable leaves composition.
    var toggleOffset by remember { mutableStateOf(Offset.Zero) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Unlock area
        if (state.isUnlockAreaVisible) {
            DebugUnlockAreaView(onPointerEvent = viewModel::onAreaTapped)
        }

        // PIN pad
        if (state.isPinPadVisible) {
            DebugOverlayPinPadView(
                onDigit = { viewModel.dispatch(DebugOverlayAction.DigitEntered(it)) },
                onDismiss = { viewModel.dispatch(DebugOverlayAction.PinPadDismissed) },
            )
        }

        if (state.isOverlayVisible) {
            // The toggle reads toggleOffset when it is invoked. A drag made inside the dialog
            // therefore carries over when the panel closes and the toggle is drawn inline again.
            val toggle = @Composable {
                DebugOverlayToggleContainer(
                    offset = toggleOffset,
                    onDrag = { delta -> toggleOffset += delta },
                    isOpen = state.isPanelOpen,
                    onClick = { viewModel.dispatch(DebugOverlayAction.PanelToggled) },
                )
            }

            // Dismissing the dialog, for example with back, dispatches the same PanelToggled
            // action as the toggle click, so both paths close the panel.
            if (state.isPanelOpen) {
                // usePlatformDefaultWidth = false lets fillMaxSize() actually fill the screen
                Dialog(
                    onDismissRequest = { viewModel.dispatch(DebugOverlayAction.PanelToggled) },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = false,
                        decorFitsSystemWindows = false,
                    ),
                ) {
                    // Hide status + navigation bars in the Dialog's window.
                    HideSystemBarsInDialogWindow()

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            // Expose test tags as resource IDs for UI automation.
                            .semantics { testTagsAsResourceId = true },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        DebugPanelContainerView()
                        // It is called after the panel so the toggle stays on top of it inside the
                        // dialog window.
                        toggle()
                    }
                }
            } else {
                toggle()
            }
        }
    }
}

/**
 * Finds the Dialog's own window and hides the status + navigation bars.
 */
@Composable
private fun HideSystemBarsInDialogWindow() {
    val view = LocalView.current
    // If the view's parent is not a DialogWindowProvider, dialogWindow is null and the effect does
    // nothing.
    val dialogWindow = (view.parent as? DialogWindowProvider)?.window
    // It is keyed on the window, so hiding reruns only when a different window is found.
    LaunchedEffect(dialogWindow) {
        val controller = dialogWindow?.let { window ->
            window.decorView?.let { WindowCompat.getInsetsController(window, it) }
        }
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe from a screen edge shows the bars temporarily, and they then hide again.
        controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
