/*
 * Renders the Wi-Fi network selection step of hardware setup from a WifiScanningState, and sends
 * every user intent back as a WifiScanningAction through dispatch. The screen keeps no state of
 * its own. WifiScanningScreen stacks three layers in a Box: a column with the top bar, title,
 * header row, scrollable network list and bottom actions; the QR scanner; and the camera-denied
 * modal. WifiScanningNetworkList and WifiScanningBottomActions share the parent's dispatch and
 * horizontal padding so their edges line up with the rest of the column. Tablet mode, read from
 * LocalIsTabletMode, changes padding, widths and button order, and the preview functions at the
 * end render fixed states for phone and tablet.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.features.hardwareSetup.components.CameraPermissionHandler
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.HardwareSetupModal
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.WifiNetworkItem
import com.dralanex.home.features.hardwareSetup.components.getErrorMessage
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

import androidx.compose.ui.platform.LocalInspectionMode

/**
 * Stateless entry point: everything shown comes from state, so the caller must pass a new
 * WifiScanningState after each dispatched action for the screen to change.
 */
@Composable
fun WifiScanningScreen(
    state: WifiScanningState,
    dispatch: (WifiScanningAction) -> Unit,
) {
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    // Reads the imported sharedRes once into a local of the same name, which shadows it for the
    // rest of the function.
    val sharedRes = sharedRes
    // Shared by the title, the header row and the list so their text edges line up; for example,
    // tablet gives 80.dp on each side and phone gives 24.dp.
    val horizontalPadding = (if (isTabletMode) 80 else 24).dp
    // LocalInspectionMode is true when Android Studio renders a preview.
    val isInspection = LocalInspectionMode.current

    // Skipped in previews, so the camera permission flow is composed only when the screen runs in
    // the app.
    if (!isInspection) {
        CameraPermissionHandler(
            state.shouldRequestCameraPermission,
            dispatch,
        )
    }

    // The effect restarts each time pendingTransitionCredentials changes, and it dispatches
    // HideQRScanner once per change to a non-null value. A change back to null restarts the effect
    // without dispatching anything.
    LaunchedEffect(state.pendingTransitionCredentials) {
        if (state.pendingTransitionCredentials != null) {
            dispatch(WifiScanningAction.HideQRScanner)
        }
    }

    // The content behind the QR scanner or the camera alert is hidden from accessibility services
    val isOverlayShown = state.isShowingQRScanner || state.showCameraPermissionDeniedAlert

    // Box draws its children in order, so the QR scanner covers the column and the modal is drawn
    // above both.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(theme.colors.backgroundPagePrimary)
                    .then(
                        if (isOverlayShown) {
                            // While an overlay is up, screen readers skip the whole column;
                            // otherwise the plain Modifier adds nothing.
                            Modifier.semantics { hideFromAccessibility() }
                        } else {
                            Modifier
                        },
                    ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The top bar's back button always dispatches BackPressed, even while the QR scanner
            // is on top.
            HWSetupTopBar(
                showBackButton = true,
                onBackClick = { dispatch(WifiScanningAction.BackPressed) },
            )

            DSText(
                text =
                    sharedRes.localize(
                        HardwareSetupStringKey.WifiSelectAccessPointTitle,
                    ),
                modifier =
                    Modifier.padding(
                        horizontal = horizontalPadding,
                    ),
                color = theme.colors.textPrimary,
                textAlign = TextAlign.Center,
                style = theme.typography.titleL,
            )

            // Fixed 16.dp gap that does not change between tablet and phone.
            Spacer(
                modifier = Modifier.height(16.dp),
            )

            // On tablet the header row and the list take half the parent width, and on phone they
            // take the full width. For example, on a 1280.dp-wide tablet the width is 640.dp, and
            // the 80.dp padding on each side leaves 480.dp for content.
            val widthModifier =
                if (isTabletMode) {
                    Modifier.fillMaxWidth(0.5f)
                } else {
                    Modifier.fillMaxWidth()
                }

            Row(
                modifier =
                    widthModifier.padding(
                        horizontal = horizontalPadding,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DSText(
                    text =
                        sharedRes.localize(
                            HardwareSetupStringKey.WifiNetworksLabel,
                        ),
                    color = theme.colors.textQuaternary,
                    style = theme.typography.bodyM,
                )

                // The spinner sits next to the label only while a scan is running, and an 8.dp
                // spacer separates the two.
                if (state.isLoading) {
                    Spacer(
                        modifier = Modifier.width(8.dp),
                    )
                    DSLoadingIndicator(
                        theme.loading.m,
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(8.dp),
            )

            // weight(1f) gives the list all the height the other children leave in the column.
            // This keeps the bottom actions at the bottom while the list scrolls.
            WifiScanningNetworkList(
                state = state,
                dispatch = dispatch,
                horizontalPadding = horizontalPadding,
                modifier =
                    widthModifier
                        .weight(1f),
            )

            // Placed after the weighted list, so the bottom actions are measured first and keep
            // their full height.
            WifiScanningBottomActions(
                dispatch = dispatch,
                horizontalPadding = horizontalPadding,
            )
        }

        // The BackHandler exists only while the scanner is composed. While it is present, system
        // back dispatches HideQRScanner, and it is removed together with the scanner.
        if (state.isShowingQRScanner) {
            BackHandler {
                dispatch(WifiScanningAction.HideQRScanner)
            }
            // Receives the whole state and the same dispatch, so the scanner reports its results
            // through the same action stream.
            QRScannerScreen(
                state = state,
                dispatch = dispatch,
            )
        }

        // The modal is always composed, and showCameraPermissionDeniedAlert decides whether it is
        // visible. Dismissing it dispatches HideQRScanner, the same action as the Cancel button.
        HardwareSetupModal(
            isVisible = state.showCameraPermissionDeniedAlert,
            onDismiss = { dispatch(WifiScanningAction.HideQRScanner) },
        ) {
            // Uses theme spacing for the modal's outer padding and fixed dp values for the text
            // gaps.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = theme.spacing.s24,
                        ).padding(
                            top = theme.spacing.s32,
                            bottom = theme.spacing.s32,
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                DSText(
                    text =
                        sharedRes.localize(HardwareSetupStringKey.CameraAccessOffTitle),
                    color = theme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.titleL,
                )

                Spacer(modifier = Modifier.height(8.dp))

                DSText(
                    text =
                        sharedRes.localize(HardwareSetupStringKey.CameraAccessOffSubtitle),
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.bodyM,
                )

                Spacer(modifier = Modifier.height(theme.spacing.s32))

                // On tablet, Cancel and Open Settings sit side by side with Cancel first. On
                // phone, a full-width Open Settings button is stacked above Cancel. The testIds
                // are the same in both layouts, so tests find the buttons either way.
                if (isTabletMode) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        DSButton(
                            text = sharedRes.localize(HardwareSetupStringKey.CancelButton),
                            onClick = { dispatch(WifiScanningAction.HideQRScanner) },
                            style = DSButtonStyles.textMedium(theme),
                            testId = HardwareSetupTestIds.buttonWifiScanCameraCancel,
                        )

                        Spacer(modifier = Modifier.width(theme.spacing.s24))

                        DSButton(
                            text = sharedRes.localize(HardwareSetupStringKey.OpenSettingsButton),
                            onClick = { dispatch(WifiScanningAction.OpenCameraSettings) },
                            style = DSButtonStyles.primaryMedium(theme),
                            testId = HardwareSetupTestIds.buttonWifiScanCameraSettings,
                        )
                    }
                } else {
                    DSButton(
                        text = sharedRes.localize(HardwareSetupStringKey.OpenSettingsButton),
                        onClick = { dispatch(WifiScanningAction.OpenCameraSettings) },
                        modifier = Modifier.fillMaxWidth(),
                        style = DSButtonStyles.primaryMedium(theme),
                        testId = HardwareSetupTestIds.buttonWifiScanCameraSettings,
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    DSButton(
                        text = sharedRes.localize(HardwareSetupStringKey.CancelButton),
                        onClick = { dispatch(WifiScanningAction.HideQRScanner) },
                        style = DSButtonStyles.textMedium(theme),
                        testId = HardwareSetupTestIds.buttonWifiScanCameraCancel,
                    )
                }
            }
        }
    }
}

/**
 * Builds the lazy list rows in a fixed order: the empty-state texts, then the network rows, then
 * the Other row, then the loading row.
 */
@Composable
private fun WifiScanningNetworkList(
    state: WifiScanningState,
    dispatch: (WifiScanningAction) -> Unit,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
) {
    val theme = LocalDSTheme.current
    val sharedRes = sharedRes

    // The caller's modifier comes first. On tablet it already fixes the width at half, so the
    // later fillMaxWidth fills only that width. The list is tagged for tests, and its rows are
    // spaced 12.dp apart.
    LazyColumn(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(
                    horizontal = horizontalPadding,
                ).testIdContainer(HardwareSetupTestIds.listWifiNetworks),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The empty message appears only when no networks are listed and no scan is running. For
        // example, with empty networks and isLoading true, the list shows only the Other row and
        // the loading row.
        if (state.networks.isEmpty() && !state.isLoading) {
            item {
                DSText(
                    text =
                        sharedRes.localize(
                            HardwareSetupStringKey.WifiNoNetworksFoundLabel,
                        ),
                    color = theme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = theme.typography.bodyM,
                )
            }

            // Binding status smart-casts it to Error so that status.error can be read. Because
            // this check sits inside the empty branch, an Error status shows no text while any
            // network is listed.
            when (val status = state.status) {
                is WifiScanningState.Status.Error -> {
                    item {
                        DSText(
                            text = getErrorMessage(status.error, sharedRes),
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = theme.typography.bodyM,
                        )
                    }
                }
                else -> {}
            }
        }

        // Runs inside the LazyColumn builder, so the rows it adds fall between the empty-state
        // texts and the Other row.
        WifiNetworkItemContent(state.networks, dispatch)

        // The Other row is added in every state, including empty, error and loading, so choosing
        // another network is always possible.
        item {
            WifiNetworkItem(
                label = sharedRes.localize(HardwareSetupStringKey.WifiOtherEllipsisLabel),
                onClick = { dispatch(WifiScanningAction.SelectOtherNetwork) },
                modifier = Modifier.testIdContainer(HardwareSetupTestIds.buttonWifiOtherNetwork),
            )
        }

        // The loading row is added last, below the Other row, and appears only while isLoading is
        // true.
        if (state.isLoading) {
            item {
                WifiScanningLoadingItem()
            }
        }
    }
}

/**
 * Holds the Scan QR code and Can't find networks buttons below the list.
 */
@Composable
private fun WifiScanningBottomActions(
    dispatch: (WifiScanningAction) -> Unit,
    horizontalPadding: Dp,
) {
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    val sharedRes = sharedRes

    // On phone the side padding is theme.spacing.s16 rather than the 24.dp passed in, while tablet
    // uses the passed padding. The bottom padding is 40.dp on tablet and 32.dp on phone.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (isTabletMode) horizontalPadding else theme.spacing.s16,
                ).padding(
                    top = 12.dp,
                    bottom = if (isTabletMode) 40.dp else 32.dp,
                ),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // On tablet the skip button comes before the QR button in a centered row, using large
        // styles. On phone a full-width QR button sits above the skip button, using medium and
        // small styles.
        if (isTabletMode) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                DSButton(
                    text =
                        sharedRes.localize(
                            HardwareSetupStringKey.WifiCantFindNetworksButton,
                        ),
                    onClick = { dispatch(WifiScanningAction.ShowSkipScreen) },
                    style = DSButtonStyles.textLarge(theme),
                    testId = HardwareSetupTestIds.buttonWifiScanSkip,
                )

                // A fixed 24.dp gap separates the two tablet buttons, not the theme spacing that
                // the modal uses.
                Spacer(modifier = Modifier.width(24.dp))

                DSButton(
                    text =
                        sharedRes.localize(
                            HardwareSetupStringKey.ScanQrCodeButton,
                        ),
                    onClick = { dispatch(WifiScanningAction.ShowQRScanner) },
                    style = DSButtonStyles.secondaryLarge(theme),
                    testId = HardwareSetupTestIds.buttonWifiScanQR,
                )
            }
        } else {
            DSButton(
                text =
                    sharedRes.localize(
                        HardwareSetupStringKey.ScanQrCodeButton,
                    ),
                onClick = { dispatch(WifiScanningAction.ShowQRScanner) },
                modifier = Modifier.fillMaxWidth(),
                style = DSButtonStyles.secondaryMedium(theme),
                testId = HardwareSetupTestIds.buttonWifiScanQR,
            )

            DSButton(
                text =
                    sharedRes.localize(
                        HardwareSetupStringKey.WifiCantFindNetworksButton,
                    ),
                onClick = { dispatch(WifiScanningAction.ShowSkipScreen) },
                style = DSButtonStyles.textSmall(theme),
                testId = HardwareSetupTestIds.buttonWifiScanSkip,
            )
        }
    }
}

/**
 * Phone portrait preview with Idle status and the state's defaults for every other field. Its
 * dispatch is empty, so clicks do nothing.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningIdlePreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Idle,
                ),
            dispatch = {},
        )
    }
}

/**
 * Same state as the phone preview above, shown in tablet landscape so the half-width list and the
 * side-by-side buttons can be checked.
 */
@TabletLandscapePreview
@Composable
fun WifiScanningIdlePreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Idle,
                ),
            dispatch = {},
        )
    }
}

/**
 * Three sample networks that differ only in ssid and security, with index -1, rssi 0 and empty
 * band and bssid.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningWithNetworksPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    isLoading = false,
                    networks =
                        listOf(
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Home WiFi", security = 1, rssi = 0, band = "", bssid = ""),
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Guest Network", security = 0, rssi = 0, band = "", bssid = ""),
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Office_5G", security = 1, rssi = 0, band = "", bssid = ""),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet version of the three-network list.
 */
@TabletLandscapePreview
@Composable
fun WifiScanningWithNetworksPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    isLoading = false,
                    networks =
                        listOf(
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Home WiFi", security = 1, rssi = 0, band = "", bssid = ""),
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Guest Network", security = 0, rssi = 0, band = "", bssid = ""),
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Office_5G", security = 1, rssi = 0, band = "", bssid = ""),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * With one network listed and isLoading true, the empty message is skipped. Both the header
 * spinner and the loading row at the bottom of the list appear.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningWithNetworksLoadingPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    isLoading = true,
                    networks =
                        listOf(
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Home WiFi", security = 1, rssi = 0, band = "", bssid = ""),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet version of the one-network loading state.
 */
@TabletLandscapePreview
@Composable
fun WifiScanningWithNetworksLoadingPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    isLoading = true,
                    networks =
                        listOf(
                            SMPWifiSetupService.WifiNetwork(index = -1, ssid = "Home WiFi", security = 1, rssi = 0, band = "", bssid = ""),
                        ),
                ),
            dispatch = {},
        )
    }
}

/**
 * Success status with the state's default networks and isLoading, so what the list shows depends
 * on those defaults.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningSuccessPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                ),
            dispatch = {},
        )
    }
}

@TabletLandscapePreview
@Composable
fun WifiScanningSuccessPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                ),
            dispatch = {},
        )
    }
}

/**
 * The networks are empty, but isLoading keeps its default, so the no-networks text appears only if
 * that default is false.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningEmptyPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    networks = emptyList(),
                ),
            dispatch = {},
        )
    }
}

@TabletLandscapePreview
@Composable
fun WifiScanningEmptyPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Success,
                    networks = emptyList(),
                ),
            dispatch = {},
        )
    }
}

/**
 * Empty networks, isLoading false and an Error status make both the no-networks text and the
 * getErrorMessage text appear above the Other row.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningErrorPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Error(SMPWifiSetupService.Error.WifiScanFailed),
                    isLoading = false,
                    networks = emptyList(),
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet version of the error state.
 */
@TabletLandscapePreview
@Composable
fun WifiScanningErrorPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Error(SMPWifiSetupService.Error.WifiScanFailed),
                    isLoading = false,
                    networks = emptyList(),
                ),
            dispatch = {},
        )
    }
}

/**
 * Shows the camera-denied modal over the Idle screen. isOverlayShown hides the column from
 * accessibility, and CameraPermissionHandler is still skipped because previews run in inspection
 * mode.
 */
@PhonePortraitPreview
@Composable
fun WifiScanningCameraPermissionDeniedPreview() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Idle,
                    showCameraPermissionDeniedAlert = true,
                ),
            dispatch = {},
        )
    }
}

/**
 * Tablet version of the camera-denied modal, with Cancel and Open Settings side by side.
 */
@TabletLandscapePreview
@Composable
fun WifiScanningCameraPermissionDeniedPreviewTablet() {
    SmpHomePreview {
        WifiScanningScreen(
            state =
                WifiScanningState(
                    status = WifiScanningState.Status.Idle,
                    showCameraPermissionDeniedAlert = true,
                ),
            dispatch = {},
        )
    }
}
