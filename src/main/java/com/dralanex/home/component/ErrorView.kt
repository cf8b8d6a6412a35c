/*
 * Shows a full-screen error state for the home screen and sends the user's button choices back to
 * the caller. ErrorCoordinator reads the shared ErrorState and draws ErrorView only when there is
 * a current error and the global overlay is switched on. ErrorView picks a design-system style
 * from the current width breakpoint and gets its texts from SharedRes. Each button sends a fixed
 * ErrorViewAction through one onAction callback. Technical details appear only in DEV display
 * mode. The preview functions build a sample AppError with a one-frame stack trace and render
 * ErrorView in a few setups.
 */
package com.dralanex.home.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSErrorStateAction
import com.dralanex.designsystem.components.DSErrorState
import com.dralanex.designsystem.components.errorState
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSWidthBreakpoint
import com.dralanex.home.preview.PhoneLandscapePreview
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.bg_pebble
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.services.ErrorDisplayMode
import com.dralanex.home.shared.ui.error.ErrorState
import com.dralanex.home.shared.ui.error.ErrorTestIds
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.error.model.ErrorViewAction
import com.dralanex.home.shared.ui.error.model.getMessageForDisplay
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getDisplayModeService
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun ErrorCoordinator(
    errorState: ErrorState,
    onAction: (ErrorViewAction) -> Unit,
) {
    // The Box fills the screen whether or not an error is shown, so the overlay can cover the
    // whole screen when it appears.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Because of the comparison with true, a null showGlobalErrorOverlay hides the overlay
        // just as false does. The view needs both a non-null currentError and that flag.
        if (errorState.currentError != null && errorState.showGlobalErrorOverlay == true) {
            ErrorView(
                error = errorState.currentError,
                onAction = onAction,
                showSignOutOption = errorState.showSignOutOption,
            )
        }
    }
}

@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    error: AppError?,
    onAction: (ErrorViewAction) -> Unit = {},
    backButtonTitle: String? = null,
    showSignOutOption: Boolean = false,
    displayModeService: DisplayModeService = getDisplayModeService(),
    sharedRes: SharedRes = getSharedRes(),
) {
    val theme = LocalDSTheme.current
    // The width breakpoint is read once and used twice: to choose the text style here and to
    // choose the pebble decoration's width further down.
    val breakpoint = LocalDSWidthBreakpoint.current
    // The theme has m, l and xl error-state styles, and the breakpoint chooses which one this
    // screen uses.
    val style = breakpoint.select(
        theme.errorState.m,
        theme.errorState.l,
        theme.errorState.xl,
    )
    // Only the DEV mode counts; any other ErrorDisplayMode value hides the technical detail.
    val isDev = displayModeService.errorDisplayMode == ErrorDisplayMode.DEV
    val title =
        sharedRes.localize(StringKey.ErrorViewTitle)
    val description =
        sharedRes.localize(
            StringKey.ErrorViewDescription,
        )
    DSErrorState(
        title = title,
        description = description,
        modifier =
            modifier
                .testIdContainer(ErrorTestIds.screen),
        style = style,
        // Technical details are only shown in dev display mode
        detail = if (isDev) error?.getMessageForDisplay() else null,
        backLabel = backButtonTitle,
        onBack =
            backButtonTitle?.let {
                // The back action exists only when backButtonTitle is non-null, so without a label
                // there is no back handler at all. remember is keyed on onAction, so the lambda
                // keeps the same identity between recompositions until the caller passes a new
                // callback.
                remember(
                    onAction,
                ) { { onAction(ErrorViewAction.DismissPressed) } }
            },
        retryAction =
            DSErrorStateAction(
                label = sharedRes.localize(StringKey.TryAgain),
                testId = ErrorTestIds.buttonRetry,
                onClick =
                    remember(
                        onAction,
                    ) {
                        {
                            // Retry is always offered, whatever kind of AppError is shown or
                            // whether the error is null.
                            onAction(
                                ErrorViewAction.RetryPressed,
                            )
                        }
                    },
            ),
        secondaryActions =
            buildList {
                // The secondary list holds one or two entries. When the sign-out option is on,
                // sign-out comes first; contact support is always added and always comes last.
                if (showSignOutOption) {
                    add(
                        element = DSErrorStateAction(
                            label = sharedRes.localize(StringKey.AccountLogout),
                            testId = ErrorTestIds.buttonSignOut,
                            onClick = remember(onAction) { { onAction(ErrorViewAction.SignOutPressed) } },
                        ),
                    )
                }
                // Contact support is added outside the flag check, so every error view offers it.
                add(
                    element = DSErrorStateAction(
                        label = sharedRes.localize(StringKey.ContactSupport),
                        testId = ErrorTestIds.buttonSupport,
                        onClick = remember(onAction) { { onAction(ErrorViewAction.ContactSupportPressed) } },
                    ),
                )
            },
        decoration = {
            HomeSVGView(
                modifier =
                    Modifier
                        .align(
                            Alignment.BottomEnd,
                        ).width(breakpoint.select(277.dp, 285.dp)),
                contentScale = ContentScale.FillWidth,
                colorFilter = ColorFilter.tint(theme.colors.backgroundPageSecondary),
                svg = HomeRes.drawable.bg_pebble,
            )
        },
    )
}

// --- Preview Setup ---

// Helper to create a sample exception with a stack trace for the dev preview
private fun previewError(message: String): AppError.ContentFetching {
    // The preview exception gets a single synthetic stack frame with line number 0, so the DEV
    // detail text has a stack trace to show without a real failure behind it.
    val exception = Exception(message)

    // Mocking a simple stack trace
    exception.stackTrace =
        arrayOf(
            StackTraceElement(
                "com.dralanex.home.component.ErrorView",
                "preview",
                "ErrorView.kt",
                0,
            ),
        )
    // Every preview error is wrapped as ContentFetching, whatever message it carries.
    return AppError.ContentFetching(
        exception,
    )
}

// --- Preview for Development Mode ---

@PhoneLandscapePreview
@Composable
fun ErrorViewPreviewDevMode() =
    HomePreview(
        content = {
            ErrorView(
                error = previewError("Network request failed."),
                onAction = {},
                backButtonTitle = "help@app.example",
            )
        },
    )

// --- Preview for Production Mode ---

@PhoneLandscapePreview
@Composable
fun ErrorViewPreviewProdMode() =
    HomePreview(
        content = {
            ErrorView(
                error = previewError("User input was invalid."),
                onAction = {},
                backButtonTitle = "help@app.example",
            )
        },
    )

/**
 * Turns on showSignOutOption, so the secondary list holds both sign-out and contact support, in
 * that order.
 */
@PhoneLandscapePreview
@Composable
fun ErrorViewPreviewSignOutVisible() =
    HomePreview(
        content = {
            ErrorView(
                error = previewError("An authentication error occurred."),
                onAction = {},
                backButtonTitle = "help@app.example",
                // This is the key part: set the flag to true
                showSignOutOption = true,
            )
        },
    )
