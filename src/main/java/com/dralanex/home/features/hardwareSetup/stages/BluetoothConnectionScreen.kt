/*
 * Draws the Bluetooth stage of hardware setup from a BluetoothConnectionState and sends every user
 * choice back as a BluetoothConnectionAction through the dispatch callback. It keeps no state of
 * its own: the status picks one of three bodies (the intro with its buttons, the
 * permissions-denied screen or an error screen), and two loading flags lay an opaque overlay on
 * top. A permission request dialog is added over the intro while permissions are required. A
 * permission and Bluetooth monitor is composed only while a denied-permission or Bluetooth-off
 * error is showing. The preview functions at the end render each status on phone and tablet
 * layouts.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.LocalDSHeightBreakpoint
import com.dralanex.home.features.hardwareSetup.components.BluetoothPermissionHandler
import com.dralanex.home.features.hardwareSetup.components.BluetoothPermissionMonitor
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupBluetoothNotEnabledScreen
import com.dralanex.home.features.hardwareSetup.components.SetupBluetoothPermissionsDeniedScreen
import com.dralanex.home.features.hardwareSetup.components.SetupStageLayout
import com.dralanex.home.features.hardwareSetup.components.WifiConnectionFailedScreen
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionState
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.log.Log
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * Entry point for the stage. The monitor is composed before the layout, so it is evaluated again
 * on every recomposition of this screen. The Box stacks the page and the loading overlay. A new
 * state object recomposes the matching branch, and the old branch leaves composition.
 */
@Composable
fun BluetoothConnectionScreen(
    state: BluetoothConnectionState,
    dispatch: (BluetoothConnectionAction) -> Unit
) {
    // Read once here and passed by value into the background colour and the overlay style.
    val theme = LocalDSTheme.current

    // Observe permission and Bluetooth state changes
    ObservePermissionChanges(state, dispatch)

    // Children of a Box are drawn in order, so the overlay declared after the Column paints over
    // it. If that order were swapped, the page would cover the spinner.
    Box(
        modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart
    ) {
        // The top bar takes its natural height. Each status branch passes Modifier.weight(1f), so
        // the body fills the height that is left below the bar.
        Column(
            modifier = Modifier.fillMaxSize()
                .background(theme.colors.backgroundPagePrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Keying remember on dispatch keeps the same lambda across recompositions until
            // dispatch itself changes. The skip handler exists only while showTopBarSkip is true;
            // otherwise null is passed instead of a handler.
            HWSetupTopBar(
                true,
                onBackClick = remember(dispatch) { { dispatch(BluetoothConnectionAction.BackPressed) } },
                onSkipClick = if (state.showTopBarSkip)
                    remember(dispatch) { { dispatch(BluetoothConnectionAction.Skip) } }
                else null
            )

            // Content based on status
            when (val status = state.status) {
                is BluetoothConnectionState.Status.Idle,
                is BluetoothConnectionState.Status.Success -> {
                    // Idle and Success share the intro body. The log records which of the two
                    // statuses reached it, using the simple class name.
                    Log.d("BTConnectionScreen", "Rendering Idle content. Status: ${status::class.simpleName}")
                    BluetoothConnectionIdleContent(
                        state = state,
                        dispatch = dispatch,
                        modifier = Modifier.weight(1f)
                    )
                }

                is BluetoothConnectionState.Status.PermissionsRequired -> {
                    // The intro stays visible under the request, so the page does not change while
                    // the system prompt is up.
                    Log.d("BTConnectionScreen", "Rendering PermissionsRequired (idle screen + dialog)")
                    BluetoothConnectionIdleContent(
                        state = state,
                        dispatch = dispatch,
                        modifier = Modifier.weight(1f)
                    )
                    // Requesting is held back while isLoading is true. Once loading clears, the
                    // handler is recomposed with shouldRequest true.
                    BluetoothPermissionHandler(
                        requiredPermissions = state.requiredPermissions,
                        shouldRequest = !state.isLoading,
                        dispatch = dispatch
                    )
                }

                is BluetoothConnectionState.Status.PermissionsDenied -> {
                    // Shown in place of the intro, with a single button that dispatches
                    // OpenPermissionSettings.
                    Log.d("BTConnectionScreen", "Rendering PermissionsDenied screen")
                    BluetoothPermissionsDeniedScreen(
                        dispatch = dispatch,
                        modifier = Modifier.weight(1f)
                    )
                }

                is BluetoothConnectionState.Status.Error -> {
                    // Which error screen appears is decided by BluetoothConnectionErrorContent
                    // from the error carried by the status.
                    Log.d("BTConnectionScreen", "Rendering Error screen")
                    BluetoothConnectionErrorContent(
                        state = state,
                        dispatch = dispatch,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }

        // Full screen loading overlay
        if (state.isLoading || state.isCheckingInitialWifiStatus) {
            // Both flags raise the same overlay, so while the initial Wi‑Fi check runs the page
            // below stays hidden even if its status would show buttons. The clickable with no
            // indication and an empty onClick consumes taps, so nothing beneath can be pressed
            // while the overlay is present.
            Box(
                modifier = Modifier.fillMaxSize().background(theme.colors.backgroundPagePrimary)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {}),
                contentAlignment = Alignment.Center
            ) {
                // The spinner style is chosen from the current height breakpoint of the design
                // system.
                DSLoadingIndicator(
                    style = theme.loading.overlay(LocalDSHeightBreakpoint.current)
                )
            }
        }
    }
}

/**
 * Intro body with the Wi‑Fi illustration, title and subtitle. Its two buttons dispatch LearnMore
 * and Start. Only the Start button is disabled while loading; Learn more stays enabled.
 */
@Composable
private fun BluetoothConnectionIdleContent(
    state: BluetoothConnectionState,
    dispatch: (BluetoothConnectionAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current
    // Previews supply true for this through CompositionLocalProvider. When nothing provides a
    // value, the local's default is used.
    val isTabletMode = LocalIsTabletMode.current
    val res = getSharedRes()
    SetupStageLayout(
        illustration = { WifiIntroIcon() },
        title = res.localize(key = HardwareSetupStringKey.WifiIntroTitle),
        subtitle = res.localize(key = HardwareSetupStringKey.WifiIntroSubtitle),
        bottomContent = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In the tablet branch the buttons sit in one centred row with Learn more first,
                // using the large styles. The phone branch stacks a full-width Connect button
                // above Learn more, using the medium styles. Both layouts use the same test IDs,
                // so UI tests find the same buttons in either layout.
                if (isTabletMode) {
                    // Tablet: Side-by-side buttons
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        DSButton(
                            text = res.localize(key = HardwareSetupStringKey.LearnMoreButton),
                            onClick = remember(dispatch) { { dispatch(BluetoothConnectionAction.LearnMore) } },
                            style = DSButtonStyles.textLarge(theme),
                            testId = HardwareSetupTestIds.buttonBtLearnMore
                        )

                        // Horizontal gap between the two side-by-side tablet buttons.
                        Spacer(modifier = Modifier.width(24.dp))

                        // The primary action is placed to the right of Learn more. It is disabled
                        // while isLoading is true, in addition to being covered by the overlay.
                        DSButton(
                            text = res.localize(key = HardwareSetupStringKey.ConnectToWifiButton),
                            onClick = remember(dispatch) { { dispatch(BluetoothConnectionAction.Start) } },
                            enabled = !state.isLoading,
                            style = DSButtonStyles.primaryLarge(theme),
                            testId = HardwareSetupTestIds.buttonBtConnectWifi
                        )
                    }
                } else {
                    // Phone: Stacked buttons
                    DSButton(
                        text = res.localize(key = HardwareSetupStringKey.ConnectToWifiButton),
                        onClick = remember(dispatch) { { dispatch(BluetoothConnectionAction.Start) } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !state.isLoading,
                        style = DSButtonStyles.primaryMedium(theme),
                        testId = HardwareSetupTestIds.buttonBtConnectWifi
                    )

                    // Vertical gap between the stacked phone buttons.
                    Spacer(modifier = Modifier.height(8.dp))

                    DSButton(
                        text = res.localize(key = HardwareSetupStringKey.LearnMoreButton),
                        onClick = remember(dispatch) { { dispatch(BluetoothConnectionAction.LearnMore) } },
                        style = DSButtonStyles.textMedium(theme),
                        testId = HardwareSetupTestIds.buttonBtLearnMore
                    )
                }
            }
        }, modifier = modifier
    )
}

/**
 * Maps an Error status to a screen. BluetoothNotEnabled gets its own screen with an enable button.
 * Every other error value falls through to the generic failure screen with Retry, Skip and Learn
 * more.
 */
@Composable
private fun BluetoothConnectionErrorContent(
    state: BluetoothConnectionState,
    dispatch: (BluetoothConnectionAction) -> Unit,
    modifier: Modifier = Modifier
) {
    when (val status = state.status) {
        is BluetoothConnectionState.Status.Error ->
            when (status.error) {
                // Bluetooth not enabled - show specific screen
                SMPWifiSetupService.Error.BluetoothNotEnabled -> {
                    // This case also turns on the monitor in ObservePermissionChanges, because
                    // that function checks for the same error value.
                    BluetoothNotEnabledScreen(dispatch, modifier)
                }

                else -> {
                    // Retry is disabled while isLoading is true. Skip and Learn more stay enabled.
                    // The Learn more test ID matches the one used on the intro body.
                    WifiConnectionFailedScreen(
                        onRetry = remember(dispatch) { { dispatch(BluetoothConnectionAction.Retry) } },
                        onSkip = remember(dispatch) { { dispatch(BluetoothConnectionAction.Skip) } },
                        onLearnMore = remember(dispatch) { { dispatch(BluetoothConnectionAction.LearnMore) } },
                        retryTestId = HardwareSetupTestIds.buttonBtRetry,
                        skipTestId = HardwareSetupTestIds.buttonBtFailureSkip,
                        learnMoreTestId = HardwareSetupTestIds.buttonBtLearnMore,
                        modifier = modifier,
                        isRetryEnabled = !state.isLoading
                    )
                }
            }

        else -> {
            // Reached only if this is called with a status other than Error.
            // BluetoothConnectionScreen calls it only from its Error branch. In this case it draws
            // nothing and only writes the log line.
            Log.i(
                title = "BluetoothConnectionErrorContent", message = "Unexpected state"
            )
        }
    }
}

/**
 * Wraps the shared not-enabled layout with this stage's strings. The button dispatches
 * EnableBluetooth.
 */
@Composable
private fun BluetoothNotEnabledScreen(
    dispatch: (BluetoothConnectionAction) -> Unit, modifier: Modifier = Modifier
) {
    val res = getSharedRes()
    SetupBluetoothNotEnabledScreen(
        title = res.localize(key = HardwareSetupStringKey.WifiNeedBluetoothTitle),
        subtitle = res.localize(key = HardwareSetupStringKey.BluetoothTurnOnSubtitle),
        buttonText = res.localize(key = HardwareSetupStringKey.BluetoothEnableButton),
        onPrimaryAction = remember(dispatch) { { dispatch(BluetoothConnectionAction.EnableBluetooth) } },
        buttonTestId = HardwareSetupTestIds.buttonBtEnableBluetooth,
        modifier = modifier
    )
}

/**
 * Wraps the shared permissions-denied layout with this stage's strings. The button dispatches
 * OpenPermissionSettings.
 */
@Composable
private fun BluetoothPermissionsDeniedScreen(
    dispatch: (BluetoothConnectionAction) -> Unit, modifier: Modifier = Modifier
) {
    val res = getSharedRes()
    SetupBluetoothPermissionsDeniedScreen(
        title = res.localize(key = HardwareSetupStringKey.BluetoothPermissionRequiredTitle),
        subtitle = res.localize(key = HardwareSetupStringKey.WifiBluetoothPermissionSubtitle),
        buttonText = res.localize(key = HardwareSetupStringKey.OpenSettingsButton),
        onPrimaryAction = remember(dispatch) { { dispatch(BluetoothConnectionAction.OpenPermissionSettings) } },
        buttonTestId = HardwareSetupTestIds.buttonBtOpenSettings,
        modifier = modifier
    )
}

/**
 * Monitors permission and Bluetooth state changes.
 * Only active while a permission-denied or Bluetooth-not-enabled error is shown.
 */
@Composable
private fun ObservePermissionChanges(
    state: BluetoothConnectionState, dispatch: (BluetoothConnectionAction) -> Unit
) {
    // Any Error carrying a value other than BluetoothNotEnabled, and every other status, gives
    // false.
    val shouldObserve = when (val status = state.status) {
        is BluetoothConnectionState.Status.PermissionsDenied -> true
        is BluetoothConnectionState.Status.Error ->
            status.error == SMPWifiSetupService.Error.BluetoothNotEnabled

        else -> false
    }

    // The monitor is composed conditionally. When the status moves out of the two watched cases,
    // it leaves composition on the next recomposition, and the effects it started are disposed
    // with it.
    if (shouldObserve) {
        BluetoothPermissionMonitor(dispatch)
    }
}

/**
 * Each preview pair wraps one private content function in SmpHomePreview. The phone variant uses
 * the portrait annotation, and the tablet variant uses the landscape one with tablet mode
 * provided.
 */
@PhonePortraitPreview
@Composable
fun BluetoothConnectionIdlePreview() {
    // Idle status with no flags set, so the intro body shows with both buttons enabled.
    SmpHomePreview { idlePreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionIdlePreviewTablet() {
    SmpHomePreview { idlePreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionConnectingPreview() {
    SmpHomePreview { connectingPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionConnectingPreviewTablet() {
    SmpHomePreview { connectingPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionSuccessPreview() {
    SmpHomePreview { successPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionSuccessPreviewTablet() {
    SmpHomePreview { successPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionErrorNotEnabledPreview() {
    SmpHomePreview { errorNotEnabledPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionErrorNotEnabledPreviewTablet() {
    SmpHomePreview { errorNotEnabledPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionErrorNotEnabledWithLoadingPreview() {
    SmpHomePreview { errorNotEnabledWithLoadingPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionErrorNotEnabledWithLoadingPreviewTablet() {
    SmpHomePreview { errorNotEnabledWithLoadingPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionErrorFailedPreview() {
    SmpHomePreview { errorFailedPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionErrorFailedPreviewTablet() {
    SmpHomePreview { errorFailedPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionErrorWithRetryLoadingPreview() {
    SmpHomePreview { errorWithRetryLoadingPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionErrorWithRetryLoadingPreviewTablet() {
    SmpHomePreview { errorWithRetryLoadingPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothPermissionsDeniedScreenPreview() {
    SmpHomePreview { permissionsDeniedPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothPermissionsDeniedScreenPreviewTablet() {
    SmpHomePreview { permissionsDeniedPreviewTabletContent() }
}

@PhonePortraitPreview
@Composable
fun BluetoothConnectionCheckingWifiPreview() {
    SmpHomePreview { checkingWifiPreviewContent() }
}

@TabletLandscapePreview
@Composable
fun BluetoothConnectionCheckingWifiPreviewTablet() {
    SmpHomePreview { checkingWifiPreviewTabletContent() }
}

// Preview contents: each state of the preview data, on a phone and in tablet mode.
@Composable
private fun idlePreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Idle)) {}

/**
 * Tablet variants provide LocalIsTabletMode as true around the phone content. That switches the
 * intro buttons to the row layout without changing the state.
 */
@Composable
private fun idlePreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { idlePreviewContent() }

/**
 * Idle status with isLoading set. The overlay covers the intro, and the Connect button under it is
 * also disabled.
 */
@Composable
private fun connectingPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Idle, isLoading = true)) {}

@Composable
private fun connectingPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { connectingPreviewContent() }

/**
 * Success status renders the same intro body as Idle.
 */
@Composable
private fun successPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Success)) {}

@Composable
private fun successPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { successPreviewContent() }

@Composable
private fun errorNotEnabledPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Error(SMPWifiSetupService.Error.BluetoothNotEnabled))) {}

@Composable
private fun errorNotEnabledPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { errorNotEnabledPreviewContent() }

/**
 * Error BluetoothNotEnabled with isLoading set. The overlay hides the not-enabled screen, while
 * the permission monitor stays composed beneath it because the status still matches.
 */
@Composable
private fun errorNotEnabledWithLoadingPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Error(SMPWifiSetupService.Error.BluetoothNotEnabled), isLoading = true)) {}

@Composable
private fun errorNotEnabledWithLoadingPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { errorNotEnabledWithLoadingPreviewContent() }

/**
 * BluetoothConnectionFailed is not BluetoothNotEnabled, so it takes the generic failure screen
 * with Retry, Skip and Learn more.
 */
@Composable
private fun errorFailedPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Error(SMPWifiSetupService.Error.BluetoothConnectionFailed))) {}

@Composable
private fun errorFailedPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { errorFailedPreviewContent() }

/**
 * Failure status with isLoading set. The overlay covers the failure screen, and its Retry button
 * is disabled underneath.
 */
@Composable
private fun errorWithRetryLoadingPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.Error(SMPWifiSetupService.Error.BluetoothConnectionFailed), isLoading = true)) {}

@Composable
private fun errorWithRetryLoadingPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { errorWithRetryLoadingPreviewContent() }

/**
 * PermissionsDenied shows the settings screen, and the permission monitor is composed alongside
 * it.
 */
@Composable
private fun permissionsDeniedPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(status = BluetoothConnectionState.Status.PermissionsDenied)) {}

@Composable
private fun permissionsDeniedPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { permissionsDeniedPreviewContent() }

/**
 * Only isCheckingInitialWifiStatus is set and the other fields keep their defaults. The overlay
 * therefore covers whatever body the default status renders.
 */
@Composable
private fun checkingWifiPreviewContent() = BluetoothConnectionScreen(BluetoothConnectionState(isCheckingInitialWifiStatus = true)) {}

@Composable
private fun checkingWifiPreviewTabletContent() =
    CompositionLocalProvider(LocalIsTabletMode provides true) { checkingWifiPreviewContent() }
