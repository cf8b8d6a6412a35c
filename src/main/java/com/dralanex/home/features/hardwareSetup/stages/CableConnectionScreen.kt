/*
 * Renders the cable-connection stage of hardware setup from a CableConnectionState and turns every
 * user interaction into a CableConnectionAction sent through dispatch. CableConnectionScreen
 * stacks several layers in one Box. The page column holds a top bar and one content block chosen
 * by state.status. Above it sit a loading modal driven by isLoading and a confirm-Bluetooth sheet
 * driven by showConfirmBluetoothBottomSheet. While showBluetoothPermissionDialog is set, a handler
 * launches the system permission request and reports its result back as an action. Layouts switch
 * between a tablet row and a phone column, and the preview functions at the end render fixed
 * states with a no-op dispatch.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_close
import com.dralanex.designsystem.resources.icon_retry
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.features.hardwareSetup.components.HWSetupTopBar
import com.dralanex.home.features.hardwareSetup.components.HardwareSetupModal
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupStageLayout
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState.Status
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

/**
 * Never changes state itself; every callback only calls dispatch, so the caller owns all
 * transitions. Each overlay is tied to its own flag, so more than one can be composed at the same
 * time, for example loading over error content.
 */
@Composable
fun CableConnectionScreen(state: CableConnectionState, dispatch: (CableConnectionAction) -> Unit) {
    val theme = LocalDSTheme.current
    val isTablet = LocalIsTabletMode.current
    // localize turns each HardwareSetupStringKey into displayed text; the same pattern appears in
    // every composable below.
    val stringResources = getSharedRes()

    // A Box draws later children over earlier ones, so the modal, the sheet and the permission
    // handler, declared after the column, sit above the page content.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.colors.backgroundPagePrimary)
                .then(
                    if (state.isLoading || state.showConfirmBluetoothBottomSheet) {
                        // Hide the page content from accessibility services while a modal covers it
                        Modifier.semantics { hideFromAccessibility() }
                    } else {
                        // An empty Modifier adds nothing to the chain, so the page stays
                        // accessible when neither overlay is shown. Any new overlay flag must be
                        // added to the condition above, or screen readers will still reach content
                        // underneath it.
                        Modifier
                    }
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Dismiss takes precedence over back. With showDismissButton and showBackButton both
            // true, the button dispatches Dismiss, not BackPressed. With both false the result is
            // null and no back button is requested.
            val onBackClick: (() -> Unit)? = when {
                state.showDismissButton -> { { dispatch(CableConnectionAction.Dismiss) } }
                state.showBackButton -> { { dispatch(CableConnectionAction.BackPressed) } }
                else -> { null }
            }

            // Visibility comes only from the null check; the empty fallback lambda just fills the
            // non-null parameter.
            HWSetupTopBar(
                showBackButton = onBackClick != null,
                onBackClick = onBackClick ?: {}
            )

            // The when over the sealed Status must stay exhaustive, so a new Status subtype will
            // not compile until it gets a branch here. isLoading does not affect this choice: an
            // Error status with isLoading true still shows the error content under the modal.
            // weight(1f) lets the content fill the height left below the top bar.
            when (state.status) {
                is Status.Idle -> CableConnectionIdleContent(dispatch = dispatch, modifier = Modifier.weight(1f))
                is Status.Success -> CableConnectionSuccessContent(dispatch = dispatch, modifier = Modifier.weight(1f))
                is Status.Error -> CableConnectionErrorContent(dispatch = dispatch, modifier = Modifier.weight(1f))
            }
        }

        // Passing null for onDismiss gives this modal no dismiss callback, so the only exit
        // offered in its content is the Cancel button, which dispatches Cancel.
        HardwareSetupModal(
            isVisible = state.isLoading,
            onDismiss = null
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = theme.spacing.s24)
                    .padding(top = theme.spacing.s32, bottom = theme.spacing.s32),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Adds to the s32 top padding, so the title starts s32 + s24 below the modal's
                // edge.
                Spacer(modifier = Modifier.height(theme.spacing.s24))

                // Title with loader
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Title and spinner share a Row so the loader sits 8dp to the right of the
                    // text, centered vertically.
                    DSText(
                        text = stringResources.localize(HardwareSetupStringKey.CableDetectingTitle),
                        color = theme.colors.textPrimary,
                        style = theme.typography.titleL,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                    DSLoadingIndicator(theme.loading.m)
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Subtitle
                DSText(
                    text = stringResources.localize(HardwareSetupStringKey.CableDetectingTooLongSubtitle),
                    color = theme.colors.textSecondary,
                    style = theme.typography.bodyM,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(32.dp))

                // Picks the button size from the width breakpoint, not from LocalIsTabletMode:
                // medium on phone widths, large on tablet widths.
                val buttonStyle = byWidthBreakpoint(
                    mobile = DSButtonStyles.secondaryMedium(theme),
                    tablet = DSButtonStyles.secondaryLarge(theme)
                )

                // Cancel button
                DSButton(
                    text = stringResources.localize(HardwareSetupStringKey.CancelButton),
                    onClick = {
                        dispatch(CableConnectionAction.Cancel)
                    },
                    style = buttonStyle,
                    modifier = Modifier.fillMaxWidth(),
                    testId = HardwareSetupTestIds.buttonCancelLoading
                )
            }
        }

        // Always composed; its visibility follows the flag. Closing dispatches
        // DismissConfirmBluetoothConnection, Continue dispatches CheckBluetoothPermissions, and
        // the cable choice dispatches Start, the same action as the idle screen's cable-connected
        // button.
        ConfirmBluetoothConnectionBottomSheet(
            isVisible = state.showConfirmBluetoothBottomSheet,
            onDismiss = { dispatch(CableConnectionAction.DismissConfirmBluetoothConnection) },
            onContinueWithBluetooth = { dispatch(CableConnectionAction.CheckBluetoothPermissions) },
            onConnectWithCable = { dispatch(CableConnectionAction.Start) }
        )

        // Handle permission dialogs using a LaunchedEffect
        if (state.showBluetoothPermissionDialog) {
            // Composed only while the flag is true. When the flag turns false the handler leaves
            // composition and its remembered state is dropped, so the next time the flag turns
            // true the request is launched again.
            CableConnectionBluetoothPermissionHandler(
                requiredPermissions = state.requiredPermissions,
                dispatch = dispatch
            )
        }
    }
}

/**
 * Launches one multiple-permissions request when it enters composition and dispatches the result
 * as PermissionDialogCompleted. It dispatches no other action and stays active for as long as the
 * caller keeps it in composition.
 */
@Composable
private fun CableConnectionBluetoothPermissionHandler(
    requiredPermissions: List<String>,
    dispatch: (CableConnectionAction) -> Unit
) {
    // Guards against a second launch while the effect is active, and is cleared again when the
    // result arrives.
    var hasLaunchedDialog by remember { mutableStateOf(false) }

    // Use remember to cache the permissions array
    val permissionsList = remember(requiredPermissions) { requiredPermissions.toTypedArray() }

    // The callback receives a map from each requested permission name to whether it was granted.
    // For two permissions with one denied, the map holds one true entry and one false entry, and
    // it is forwarded unchanged.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        dispatch(CableConnectionAction.PermissionDialogCompleted(permissions))
        hasLaunchedDialog = false
    }

    // Keyed by Unit, the effect runs once per entry into composition. Resetting hasLaunchedDialog
    // in the callback does not re-run it, so a new request needs the handler to leave composition
    // and enter it again.
    LaunchedEffect(Unit) {
        if (!hasLaunchedDialog) {
            hasLaunchedDialog = true
            permissionLauncher.launch(permissionsList)
        }
    }
}

/**
 * Bottom-sheet content offering Bluetooth or cable. onDismiss serves both as the modal's own
 * dismiss callback and as the close icon's click handler, so both paths report the same action.
 */
@Composable
private fun ConfirmBluetoothConnectionBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onContinueWithBluetooth: () -> Unit,
    onConnectWithCable: () -> Unit
) {
    val theme = LocalDSTheme.current
    val stringResources = getSharedRes()

    HardwareSetupModal(
        isVisible = isVisible,
        onDismiss = onDismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = theme.spacing.s24)
                .padding(top = theme.spacing.s16, bottom = theme.spacing.s24),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Close button at top-right
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // indication is null, so the close control shows no ripple. The 32dp box gives a
                // touch target larger than the 24dp icon it holds.
                val closeInteractionSource = remember { MutableInteractionSource() }
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(32.dp)
                        .clickable(
                            interactionSource = closeInteractionSource,
                            indication = null,
                            onClick = onDismiss
                        )
                        .testIdControl(HardwareSetupTestIds.buttonModalBtClose)
                ) {
                    // The icon is the control's only content, so this localized description is
                    // what accessibility services announce for the close button.
                    DSIcon(
                        DSRes.drawable.icon_close,
                        contentDescription = stringResources.localize(HardwareSetupStringKey.CloseButton),
                        modifier = Modifier.size(24.dp),
                        tintColor = theme.colors.textTertiary
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Title
            DSText(
                text = stringResources.localize(HardwareSetupStringKey.CablePairBluetoothTitle),
                color = theme.colors.textPrimary,
                style = theme.typography.titleL,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Subtitle
            DSText(
                text = stringResources.localize(HardwareSetupStringKey.CableRecommendedSubtitle),
                color = theme.colors.textSecondary,
                style = theme.typography.bodyM,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(theme.spacing.s24))

            // Same breakpoint-driven sizing as the loading modal: primary medium on phone widths,
            // primary large on tablet widths.
            val primaryButtonStyle = byWidthBreakpoint(
                mobile = DSButtonStyles.primaryMedium(theme),
                tablet = DSButtonStyles.primaryLarge(theme)
            )

            // Continue with Bluetooth button (primary)
            DSButton(
                text = stringResources.localize(HardwareSetupStringKey.ContinueWithBluetoothButton),
                onClick = onContinueWithBluetooth,
                style = primaryButtonStyle,
                modifier = Modifier.fillMaxWidth(),
                testId = HardwareSetupTestIds.buttonModalBtContinueBluetooth
            )

            Spacer(modifier = Modifier.height(theme.spacing.s12))

            val secondaryButtonStyle = byWidthBreakpoint(
                mobile = DSButtonStyles.secondaryMedium(theme),
                tablet = DSButtonStyles.secondaryLarge(theme)
            )

            // Connect with Cable button (secondary)
            DSButton(
                text = stringResources.localize(HardwareSetupStringKey.ConnectWithCableButton),
                onClick = onConnectWithCable,
                style = secondaryButtonStyle,
                modifier = Modifier.fillMaxWidth(),
                testId = HardwareSetupTestIds.buttonModalBtConnectCable
            )
        }
    }
}

/**
 * Idle content offers three actions: cable connected (Start), continue without cable
 * (ConfirmBluetoothConnection) and need help (NeedHelp). Both layouts use the same actions and
 * test IDs, so UI tests find the buttons by ID whatever the layout.
 */
@Composable
private fun CableConnectionIdleContent(
    dispatch: (CableConnectionAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current
    // Unlike byWidthBreakpoint, this flag decides both the arrangement (Row or Column) and the
    // explicit Large or Medium styles below.
    val isTablet = LocalIsTabletMode.current
    val stringResources = getSharedRes()

    SetupStageLayout(
        title = stringResources.localize(HardwareSetupStringKey.CableIdleTitle),
        subtitle = stringResources.localize(HardwareSetupStringKey.CableIdleSubtitle),
        illustration = { CableConnectionIllustration(theme) },
        bottomContent = {
            if (isTablet) {
                // On tablet the buttons run left to right from text to secondary to primary, with
                // the primary action last. They keep their own widths, spaced 24dp apart.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.NeedHelpButton),
                        style = DSButtonStyles.textLarge(theme),
                        onClick = { dispatch(CableConnectionAction.NeedHelp) },
                        testId = HardwareSetupTestIds.buttonNeedHelp
                    )

                    Spacer(modifier = Modifier.size(24.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.ContinueWithoutCableButton),
                        style = DSButtonStyles.secondaryLarge(theme),
                        onClick = { dispatch(CableConnectionAction.ConfirmBluetoothConnection) },
                        testId = HardwareSetupTestIds.buttonContinueWithoutCable
                    )

                    Spacer(modifier = Modifier.size(24.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.CableConnectedButton),
                        style = DSButtonStyles.primaryLarge(theme),
                        onClick = { dispatch(CableConnectionAction.Start) },
                        testId = HardwareSetupTestIds.buttonCableConnected
                    )
                }
            } else {
                // On phone the order is reversed: the primary action comes first, and the two main
                // buttons fill the width.
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.CableConnectedButton),
                        style = DSButtonStyles.primaryMedium(theme),
                        onClick = { dispatch(CableConnectionAction.Start) },
                        modifier = Modifier.fillMaxWidth(),
                        testId = HardwareSetupTestIds.buttonCableConnected
                    )

                    Spacer(modifier = Modifier.height(theme.spacing.s12))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.ContinueWithoutCableButton),
                        style = DSButtonStyles.secondaryMedium(theme),
                        onClick = { dispatch(CableConnectionAction.ConfirmBluetoothConnection) },
                        modifier = Modifier.fillMaxWidth(),
                        testId = HardwareSetupTestIds.buttonContinueWithoutCable
                    )

                    Spacer(modifier = Modifier.height(theme.spacing.s8))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.NeedHelpButton),
                        style = DSButtonStyles.textMedium(theme),
                        onClick = { dispatch(CableConnectionAction.NeedHelp) },
                        testId = HardwareSetupTestIds.buttonNeedHelp
                    )
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Success content has a single Continue button that dispatches ContinueToNext.
 */
@Composable
private fun CableConnectionSuccessContent(
    dispatch: (CableConnectionAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current
    val isTablet = LocalIsTabletMode.current
    val stringResources = getSharedRes()

    SetupStageLayout(
        title = stringResources.localize(HardwareSetupStringKey.CableSuccessTitle),
        subtitle = stringResources.localize(HardwareSetupStringKey.CableSuccessSubtitle),
        illustration = { StatusSuccess(theme) },
        bottomContent = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(24.dp))

                val buttonStyle = byWidthBreakpoint(
                    mobile = DSButtonStyles.primaryMedium(theme),
                    tablet = DSButtonStyles.primaryLarge(theme)
                )

                DSButton(
                    text = stringResources.localize(HardwareSetupStringKey.ContinueButton),
                    style = buttonStyle,
                    onClick = { dispatch(CableConnectionAction.ContinueToNext) },
                    modifier = if (isTablet) Modifier else Modifier.fillMaxWidth(),
                    testId = HardwareSetupTestIds.buttonContinue
                )
            }
        },
        modifier = modifier
    )
}

/**
 * Mirrors the idle layout, but Retry with a retry icon takes Start's place, and the buttons use
 * error-specific test IDs and the ContinueWithoutACableButton string key. Only dispatch is passed
 * in, so every Status.Error renders the same screen whatever error it carries.
 */
@Composable
private fun CableConnectionErrorContent(
    dispatch: (CableConnectionAction) -> Unit,
    modifier: Modifier = Modifier
) {
    val theme = LocalDSTheme.current
    val isTablet = LocalIsTabletMode.current
    val stringResources = getSharedRes()

    SetupStageLayout(
        title = stringResources.localize(HardwareSetupStringKey.CableErrorTitle),
        subtitle = stringResources.localize(HardwareSetupStringKey.CableErrorSubtitle),
        illustration = { CableConnectionIllustration(theme, ImageType.Error) },
        bottomContent = {
            if (isTablet) {
                // Tablet order matches the idle screen, with text, secondary and primary buttons
                // left to right and 24dp gaps.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.NeedHelpButton),
                        style = DSButtonStyles.textLarge(theme),
                        onClick = { dispatch(CableConnectionAction.NeedHelp) },
                        testId = HardwareSetupTestIds.buttonErrorNeedHelp
                    )

                    Spacer(modifier = Modifier.size(24.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.ContinueWithoutACableButton),
                        style = DSButtonStyles.secondaryLarge(theme),
                        onClick = { dispatch(CableConnectionAction.ConfirmBluetoothConnection) },
                        testId = HardwareSetupTestIds.buttonErrorContinueWithoutCable
                    )

                    Spacer(modifier = Modifier.size(24.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.TryAgainButton),
                        style = DSButtonStyles.primaryLarge(theme),
                        onClick = { dispatch(CableConnectionAction.Retry) },
                        trailingIcon = { DSIcon(DSRes.drawable.icon_retry) },
                        testId = HardwareSetupTestIds.buttonTryAgain
                    )
                }
            } else {
                // Phone order puts Try again first, separated by 12dp gaps, after a 16dp lead-in
                // spacer.
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(16.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.TryAgainButton),
                        style = DSButtonStyles.primaryMedium(theme),
                        onClick = { dispatch(CableConnectionAction.Retry) },
                        trailingIcon = { DSIcon(DSRes.drawable.icon_retry) },
                        modifier = Modifier.fillMaxWidth(),
                        testId = HardwareSetupTestIds.buttonTryAgain
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.ContinueWithoutACableButton),
                        style = DSButtonStyles.secondaryMedium(theme),
                        onClick = { dispatch(CableConnectionAction.ConfirmBluetoothConnection) },
                        modifier = Modifier.fillMaxWidth(),
                        testId = HardwareSetupTestIds.buttonErrorContinueWithoutCable
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    DSButton(
                        text = stringResources.localize(HardwareSetupStringKey.NeedHelpButton),
                        style = DSButtonStyles.textMedium(theme),
                        onClick = { dispatch(CableConnectionAction.NeedHelp) },
                        testId = HardwareSetupTestIds.buttonErrorNeedHelp
                    )
                }
            }
        },
        modifier = modifier
    )
}

/**
 * Idle - No accessory connected (Phone Portrait)
 */
@PhonePortraitPreview
@Composable
fun CableConnectionIdlePreviewPhone() {
    // Only status is set, so every other state field takes its constructor default. The no-op
    // dispatch makes every button inert in the preview.
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Idle - No accessory connected (Tablet Landscape)
 */
@TabletLandscapePreview
@Composable
fun CableConnectionIdlePreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Idle - Funnel (Phone Portrait)
 */
@PhonePortraitPreview
@Composable
fun CableConnectionIdleFunnelPreviewPhone() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Idle - Funnel (Tablet Landscape)
 */
@TabletLandscapePreview
@Composable
fun CableConnectionIdleFunnelPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Loading - Detecting the cable connection (Phone Portrait)
 */
@PhonePortraitPreview
@Composable
fun CableConnectionLoadingPreviewPhone() {
    SmpHomePreview {
        // Idle status with isLoading true: the idle content is drawn under the loading modal and
        // hidden from accessibility.
        val state = CableConnectionState(
            status = Status.Idle,
            isLoading = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Loading - Detecting the cable connection (Tablet Landscape)
 */
@TabletLandscapePreview
@Composable
fun CableConnectionLoadingPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle,
            isLoading = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Loading - Detecting the cable connection (with Debug Info)
 */
@Composable
fun CableConnectionLoadingWithDebugPreviewPhone() {
    // Same state as the loading preview: Idle status with isLoading true.
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle,
            isLoading = true,
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Loading - Detecting the cable connection (Tablet with Debug Info)
 */
@Composable
fun CableConnectionLoadingWithDebugPreviewTablet() {
    // Same state as the other loading previews, Idle with isLoading true.
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle,
            isLoading = true,
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Success (Phone Portrait)
 */
@PhonePortraitPreview
@Composable
fun CableConnectionSuccessPreviewPhone() {
    SmpHomePreview {
        // Success status alone shows the Continue button with no overlays.
        val state = CableConnectionState(
            status = Status.Success,
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Success (Tablet Landscape)
 */
@TabletLandscapePreview
@Composable
fun CableConnectionSuccessPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Success,
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Confirm Bluetooth Bottom Sheet (Phone Portrait)
 */
@Composable
fun CableConnectionConfirmBluetoothBottomSheetPreviewPhone() {
    SmpHomePreview {
        // The flag alone shows the confirm sheet above the idle content and hides that content
        // from accessibility.
        val state = CableConnectionState(
            status = Status.Idle,
            showConfirmBluetoothBottomSheet = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Confirm Bluetooth Bottom Sheet (Tablet Landscape)
 */
@Composable
fun CableConnectionConfirmBluetoothBottomSheetPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Idle,
            showConfirmBluetoothBottomSheet = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Error - Connection Failed (Phone Portrait)
 */
@PhonePortraitPreview
@Composable
fun CableConnectionErrorPreviewPhone() {
    SmpHomePreview {
        // Any Error value renders the same content; KeyboardNotFound simply supplies one.
        val state = CableConnectionState(
            status = Status.Error(
                error = SMPWifiSetupService.Error.KeyboardNotFound
            ),
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Error - Connection Failed (Tablet Landscape)
 */
@TabletLandscapePreview
@Composable
fun CableConnectionErrorPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Error(
                error = SMPWifiSetupService.Error.KeyboardNotFound
            ),
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Error - Connection Failed (Phone Portrait), with the loading modal shown
 */
@PhonePortraitPreview
@Composable
fun CableConnectionErrorWithLoadingPreviewPhone() {
    SmpHomePreview {
        // Error status plus isLoading shows the error content under the loading modal, since the
        // when over status ignores isLoading.
        val state = CableConnectionState(
            status = Status.Error(
                error = SMPWifiSetupService.Error.KeyboardNotFound
            ),
            isLoading = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}

/**
 * Connection Error - Connection Failed (Tablet Landscape), with the loading modal shown
 */
@TabletLandscapePreview
@Composable
fun CableConnectionErrorWithLoadingPreviewTablet() {
    SmpHomePreview {
        val state = CableConnectionState(
            status = Status.Error(
                error = SMPWifiSetupService.Error.KeyboardNotFound
            ),
            isLoading = true
        )

        CableConnectionScreen(
            state = state,
            dispatch = { }
        )
    }
}
