/*
 * Shows the Bluetooth MIDI setup screen whose content depends on state.reason. Every user choice
 * goes out through dispatch as an action. On each ON_RESUME the screen dispatches AppResumed, and
 * while the reason is BluetoothDisabled a BluetoothStateReceiver dispatches the same action
 * through its onBluetoothEnabled callback, so the owner can re-check the state either way. The
 * four previews render both reasons at phone and tablet sizes with a dispatch that does nothing.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.dralanex.designsystem.components.DSTopBar
import com.dralanex.designsystem.components.DSTopBarConfig
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.designsystem.components.topBarL
import com.dralanex.designsystem.components.topBarM
import com.dralanex.home.features.hardwareSetup.components.BluetoothStateReceiver
import com.dralanex.home.features.hardwareSetup.components.SetupBluetoothNotEnabledScreen
import com.dralanex.home.features.hardwareSetup.components.SetupBluetoothPermissionsDeniedScreen
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.view.service.SmpHomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

/**
 * Setup screen shown when Bluetooth MIDI cannot be used, either because Bluetooth is turned off
 * or because the required permissions were denied.
 */
@Composable
fun BluetoothNotEnabledScreen(
    state: BluetoothMIDINotEnabledState,
    dispatch: (BluetoothMIDINotEnabledAction) -> Unit,
) {
    // The theme supplies both the page background colour and the medium and large top bar styles
    // used below.
    val theme = LocalDSTheme.current
    // All titles, subtitles and button labels are resolved through res.localize using
    // HardwareSetupStringKey values.
    val res = sharedRes

    // Firing AppResumed on every resume lets the owner re-evaluate the state when the user comes
    // back, for example from settings opened by OpenPermissionSettings. remember(dispatch) keeps
    // the same lambda across recompositions and only builds a new one when dispatch changes.
    LifecycleEventEffect(
        event = Lifecycle.Event.ON_RESUME,
        onEvent = remember(dispatch) { { dispatch(BluetoothMIDINotEnabledAction.AppResumed) } },
    )

    // While Bluetooth is disabled, listen for adapter state changes so the screen refreshes
    // as soon as it is turned on.
    if (state.reason is BluetoothMIDINotEnabledState.Reason.BluetoothDisabled) {
        // This sends AppResumed rather than a separate action, so the owner handles "Bluetooth
        // turned on" and "app resumed" the same way. The receiver leaves composition as soon as
        // the reason stops being BluetoothDisabled.
        BluetoothStateReceiver(
            onBluetoothEnabled = remember(dispatch) { { dispatch(BluetoothMIDINotEnabledAction.AppResumed) } },
        )
    }

    // The Box fills the screen with top-start alignment and holds the whole page column.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(theme.colors.backgroundPagePrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Back dispatches BackPressed. Close is a remembered empty lambda, so tapping close
            // does nothing on this screen. byWidthBreakpoint chooses topBarM or topBarL according
            // to the window width.
            DSTopBar(
                config = DSTopBarConfig(
                    showBackButton = true,
                    testId = HardwareSetupTestIds.topBar,
                ),
                onBackClick = remember(dispatch) { { dispatch(BluetoothMIDINotEnabledAction.BackPressed) } },
                onCloseClick = remember { {} },
                style = byWidthBreakpoint(
                    theme.topBarM,
                    theme.topBarL,
                ),
            )

            // Both branches pass Modifier.weight(1f), so the reason-specific content takes all the
            // height left below the top bar. Each branch pairs its own strings, action and button
            // test id: EnableBluetooth for BluetoothDisabled and OpenPermissionSettings for
            // PermissionsDenied.
            when (val reason = state.reason) {
                is BluetoothMIDINotEnabledState.Reason.BluetoothDisabled -> SetupBluetoothNotEnabledScreen(
                    title = res.localize(HardwareSetupStringKey.BluetoothAllowTitle),
                    subtitle = res.localize(HardwareSetupStringKey.BluetoothTurnOnSubtitle),
                    buttonText = res.localize(HardwareSetupStringKey.BluetoothEnableButton),
                    onPrimaryAction = remember(dispatch) { { dispatch(BluetoothMIDINotEnabledAction.EnableBluetooth) } },
                    modifier = Modifier.weight(1f),
                    buttonTestId = HardwareSetupTestIds.buttonMidiEnableBluetooth,
                )

                is BluetoothMIDINotEnabledState.Reason.PermissionsDenied -> SetupBluetoothPermissionsDeniedScreen(
                    title = res.localize(HardwareSetupStringKey.BluetoothPermissionRequiredTitle),
                    subtitle = res.localize(HardwareSetupStringKey.BluetoothPermissionGrantSubtitle),
                    buttonText = res.localize(HardwareSetupStringKey.OpenSettingsButton),
                    onPrimaryAction = remember(dispatch) { { dispatch(BluetoothMIDINotEnabledAction.OpenPermissionSettings) } },
                    modifier = Modifier.weight(1f),
                    buttonTestId = HardwareSetupTestIds.buttonMidiOpenSettings,
                )
            }
        }
    }
}

/**
 * The phone portrait preview of the BluetoothDisabled branch also composes the
 * BluetoothStateReceiver. Its empty dispatch means the buttons and lifecycle events have no
 * effect.
 */
@PhonePortraitPreview
@Composable
fun BluetoothNotEnabledBluetoothDisabledPreview() {
    SmpHomePreview {
        BluetoothNotEnabledScreen(
            state = BluetoothMIDINotEnabledState(reason = BluetoothMIDINotEnabledState.Reason.BluetoothDisabled),
            dispatch = {},
        )
    }
}

/**
 * This is the same BluetoothDisabled state at tablet landscape size, where the width breakpoint
 * can select the larger top bar style.
 */
@TabletLandscapePreview
@Composable
fun BluetoothNotEnabledBluetoothDisabledPreviewTablet() {
    SmpHomePreview {
        BluetoothNotEnabledScreen(
            state = BluetoothMIDINotEnabledState(reason = BluetoothMIDINotEnabledState.Reason.BluetoothDisabled),
            dispatch = {},
        )
    }
}

/**
 * The phone portrait preview of the PermissionsDenied branch shows the open-settings content and
 * adds no Bluetooth receiver.
 */
@PhonePortraitPreview
@Composable
fun BluetoothNotEnabledPermissionsDeniedPreview() {
    SmpHomePreview {
        BluetoothNotEnabledScreen(
            state = BluetoothMIDINotEnabledState(reason = BluetoothMIDINotEnabledState.Reason.PermissionsDenied),
            dispatch = {},
        )
    }
}

/**
 * This is the PermissionsDenied state at tablet landscape size, with a no-op dispatch.
 */
@TabletLandscapePreview
@Composable
fun BluetoothNotEnabledPermissionsDeniedPreviewTablet() {
    SmpHomePreview {
        BluetoothNotEnabledScreen(
            state = BluetoothMIDINotEnabledState(reason = BluetoothMIDINotEnabledState.Reason.PermissionsDenied),
            dispatch = {},
        )
    }
}
