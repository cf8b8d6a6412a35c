/*
 * Renders the app's navigation state in Compose, drawing the themed background, the navigation
 * stack wrapped by modals, each active overlay, and toasts, in that order, inside one full-size
 * Box. Every visual and accessibility decision is derived from one collected navigation snapshot,
 * while user actions flow back through the view model's callbacks. The stack and modals are hidden
 * from accessibility while the snapshot reports them covered, and any overlay below the last
 * app-covering overlay is hidden the same way. Error overlays turn error-view actions into
 * view-model actions, except contact support, which goes straight to the host interface.
 */
package com.dralanex.home.view.appnavigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.component.ErrorView
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationOverlay
import com.dralanex.home.shared.navigation.commonApp.root.AppNavigationViewModel
import com.dralanex.home.shared.navigation.commonApp.root.ErrorOverlayAction
import com.dralanex.home.shared.services.host.HostInterface
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.util.LockOrientation
import com.dralanex.home.view.appnavigation.overlay.ToastOverlayContainerView
import com.dralanex.home.view.main.component.DebugOverlayContainerView
import com.dralanex.platform.navigation.Instance
import org.koin.compose.koinInject

/**
 * The navigation host composable: renders the navigation stack, modals,
 * overlays and toasts of [root].
 */
@Composable
fun <D : Instance> AppNavigationHost(
    root: AppNavigationViewModel<*, D, *, *>,
    modifier: Modifier = Modifier,
    lockOrientation: Boolean = true,
    screen: @Composable (D) -> Unit,
) {
    // Each emission recomposes the host, and every value derived below is recomputed from this
    // snapshot.
    val overlayStack by root.navigation.collectAsState()
    val overlays = overlayStack.overlays
    // indexOfLast yields -1 when no overlay covers the app, so the later index check hides
    // nothing; for example, with [Loading, Error] where only Error covers the app, the result is 1
    // and Loading at index 0 is hidden.
    val overtoppingOverlayIndex = overlays.indexOfLast { it.coversApp }
    val theme = LocalDSTheme.current

    if (lockOrientation) {
        // The lock follows currentOrientation, so a new orientation in the state takes effect on
        // the next recomposition.
        LockOrientation(overlayStack.currentOrientation)
    }
    // this box wraps everything, applying that on any portrait/landscape,
    // the background colors will cover any unwanted background
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary)
            .semantics(mergeDescendants = false) {
                // Exposes Compose test tags as resource ids to UI automation tools for the whole
                // tree.
                testTagsAsResourceId = true
            },
    ) {
        // This box hides the stack and modals from accessibility while they are covered
        Box(
            modifier = Modifier.semantics(mergeDescendants = false) {
                // Stack and modals share this single node, so both are hidden or shown together.
                if (overlayStack.isCovered) hideFromAccessibility()
            },
        ) {
            // The stack view is passed as the modal host's trailing content, and both resolve
            // entries through root::instanceOf and render them with the same screen lambda; the
            // caller's modifier reaches only the stack view, not the outer boxes.
            AppNavigationModalHost(
                modals = overlayStack.modals.entries,
                resolve = root::instanceOf,
                onDismiss = root::dismissModal,
                isDismissable = overlayStack::isDismissable,
                modalContent = screen,
            ) {
                AppNavigationStackView(
                    entries = overlayStack.entries,
                    isBackGestureEnabled = overlayStack.isBackGestureEnabled,
                    resolve = root::instanceOf,
                    onPop = root::platformPopCompleted,
                    modifier = modifier,
                    content = screen,
                )
            }
        }
        // This forEach will apply overlay related configuration only to the specific overlay.
        // It will identify the overtopping overlay and hide unnecessary injections
        overlays.forEachIndexed { index, overlay ->
            // `key` preserves each overlay's remembered local state across
            // list re-indexing.
            key(overlay::class) {
                val overlayModifier = Modifier.semantics(mergeDescendants = false) {
                    // hide any overlay and stack that is under an overtopping overlay
                    if (index < overtoppingOverlayIndex) hideFromAccessibility()
                }
                // deciding which overlay to render
                when (overlay) {
                    // The debug state is collected only while this overlay is in the list and is
                    // pinned to the top-end corner of the outer Box.
                    AppNavigationOverlay.NavDebug -> {
                        val debugState by root.debugRecorder.debugState
                            .collectAsState()
                        AppNavigationDebugInfo(
                            debugState = debugState,
                            modifier = overlayModifier.align(Alignment.TopEnd),
                        )
                    }
                    AppNavigationOverlay.Loading -> DelayedLoadingOverlay(
                        true,
                        modifier = overlayModifier,
                    )
                    is AppNavigationOverlay.Error -> ErrorOverlay(
                        overlay = overlay,
                        onAction = root::onErrorOverlay,
                        modifier = overlayModifier,
                    )
                    is AppNavigationOverlay.Debug -> DebugOverlayContainerView(
                        modifier = overlayModifier,
                    )
                }
            }
        }

        // Composed last, so it is drawn above every overlay and lies outside the per-overlay
        // accessibility hiding.
        ToastOverlayContainerView()
    }
}

/**
 * Fills the host and shows ErrorView, forwarding Retry and SignOut to onAction; hostInterface
 * defaults to a Koin lookup, so callers may pass their own.
 */
@Composable
private fun ErrorOverlay(
    overlay: AppNavigationOverlay.Error,
    onAction: (ErrorOverlayAction) -> Unit,
    modifier: Modifier = Modifier,
    hostInterface: HostInterface = koinInject(),
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            // consumes all pointer events so nothing below the overlay is reachable
            .pointerInput(Unit) {
                // Keyed on Unit, so the handler is never restarted and keeps awaiting pointer
                // events for as long as the overlay is composed.
                awaitPointerEventScope { while (true) awaitPointerEvent() }
            },
    ) {
        val error = overlay.error
        val isSignOutOffered = overlay.isSignOutOffered
        ErrorView(
            error = error,
            onAction = { action: ErrorViewAction ->
                when (action) {
                    ErrorViewAction.RetryPressed -> onAction(ErrorOverlayAction.Retry)
                    ErrorViewAction.SignOutPressed -> onAction(ErrorOverlayAction.SignOut)
                    ErrorViewAction.ContactSupportPressed -> {
                        // Handled locally without notifying the view model, so the overlay stays
                        // on screen.
                        hostInterface.showContactSupportPage()
                    }
                    // DismissPressed triggers nothing, so this overlay offers no dismissal path of
                    // its own.
                    ErrorViewAction.DismissPressed -> Unit
                }
            },
            showSignOutOption = isSignOutOffered,
        )
    }
}
