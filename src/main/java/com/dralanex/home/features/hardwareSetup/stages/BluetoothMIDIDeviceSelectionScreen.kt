/*
 * Shows the Bluetooth MIDI devices found by a BLE scan and lets the user pick one to connect to.
 * The screen builds a BLEMidiScannerService around the connector from Koin. It starts a scan that
 * also auto-connects bonded devices when the screen enters composition, and closes the service
 * when it leaves. The service's device, scanning and connecting flows feed DeviceSelectionContent,
 * which draws the titles, a list of DeviceCards and a help button. Card taps go back to the
 * service's connect, which, like the scan, is handed dispatch. The previews render only the
 * content, with fixed device lists and flags.
 */
package com.dralanex.home.features.hardwareSetup.stages

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSButtonStyles
import com.dralanex.designsystem.components.DSLoadingIndicator
import com.dralanex.designsystem.components.loading
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.component.HomeTitle
import com.dralanex.home.features.hardwareSetup.components.LocalIsTabletMode
import com.dralanex.home.features.hardwareSetup.components.SetupHeader
import com.dralanex.home.features.hardwareSetup.components.SetupSubtitleText
import com.dralanex.home.features.hardwareSetup.components.SetupTitleText
import com.dralanex.home.features.hardwareSetup.components.hardwareSetupTypography
import com.dralanex.home.features.hardwareSetup.util.BLEMidiScannerService
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupTestIds
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionState
import com.dralanex.home.shared.ui.resource.HardwareSetupStringKey
import com.dralanex.home.util.AndroidBTMidiConnector
import com.dralanex.home.util.extension.toColor
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import org.koin.compose.currentKoinScope

/**
 * Everything this screen draws about devices and progress comes from the scanner service's flows.
 * The only way it talks to the rest of the flow is by calling dispatch with back and help actions,
 * and by passing dispatch to the service.
 */
@Composable
fun BluetoothMIDIDeviceSelectionScreen(
    state: BluetoothMIDIDeviceSelectionState,
    dispatch: (BluetoothMIDIDeviceSelectionAction) -> Unit,
) {
    val context = LocalContext.current
    // Obtain the shared connector from Koin
    val scope = currentKoinScope()
    // Keyed on the Koin scope, so recompositions reuse the same connector and it is fetched again
    // only if the scope itself changes.
    val btMidiConnector = remember(scope) {
        scope.get<AndroidBTMidiConnector>()
    }
    // Has no keys, so the service is built once per entry into composition. It keeps the context
    // and connector it captured then, even if the scope later changes.
    val scannerService = remember {
        BLEMidiScannerService(
            context = context,
            btMidiConnector = btMidiConnector,
        )
    }
    // collectAsState turns each service flow into Compose state, so every emission from the
    // service recomposes the screen with the new values.
    val devices by scannerService.devices.collectAsState()
    val isScanning by scannerService.isScanning.collectAsState()
    val isConnecting by scannerService.isConnecting.collectAsState()

    // Keyed on Unit, so the scan starts once after the screen first commits. The matching close
    // runs when the screen leaves composition, which pairs each service instance with exactly one
    // start and one close.
    DisposableEffect(Unit) {
        scannerService.startScanAndAutoConnectBonded(dispatch)
        onDispose {
            scannerService.close()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background("#F4F6FA".toColor()),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // While a connection is in progress the header gets null instead of a handler, so no
            // BackPressed can be dispatched until isConnecting turns false.
            SetupHeader(
                onBackClick = if (!isConnecting) {
                    { dispatch(BluetoothMIDIDeviceSelectionAction.BackPressed) }
                } else {
                    null
                },
            )
            // The service exposes a map, and the list is rebuilt from its values in the map's
            // iteration order on every recomposition.
            DeviceSelectionContent(
                devices = devices.values.toList(),
                isScanning = isScanning,
                isConnecting = isConnecting,
                onDeviceSelected = { address ->
                    scannerService.connect(address, dispatch)
                },
                onNeedHelp = { dispatch(BluetoothMIDIDeviceSelectionAction.NeedHelp) },
            )
        }
    }
}

/**
 * Stateless view of the scan results: all data arrives as parameters and every user action leaves
 * through the two callbacks. This lets the previews drive it without a scanner.
 */
@Composable
private fun DeviceSelectionContent(
    devices: List<BLEMidiScannerService.Device>,
    isScanning: Boolean,
    isConnecting: Boolean,
    onDeviceSelected: (String) -> Unit,
    onNeedHelp: () -> Unit,
) {
    val typography = hardwareSetupTypography()
    val theme = LocalDSTheme.current
    val isTabletMode = LocalIsTabletMode.current
    val sharedRes = getSharedRes()
    // Tablet mode widens the side margins from 16dp to 128dp; the same value is reused for the
    // titles, the list and the help button so their edges line up.
    val horizontalPadding = if (isTabletMode) 128.dp else 16.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF4F6FA)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SetupTitleText(
            text = sharedRes.localize(HardwareSetupStringKey.PairingTitle),
            modifier = Modifier.padding(horizontal = horizontalPadding, vertical = 16.dp),
            textStyle = typography.stageTitle,
        )
        SetupSubtitleText(
            text = sharedRes.localize(HardwareSetupStringKey.PairingSelectDeviceSubtitle),
            modifier = Modifier.padding(horizontal = horizontalPadding),
            textStyle = typography.stageSubtitle,
        )

        Spacer(Modifier.height(16.dp))

        Row(
            modifier = Modifier.padding(horizontal = horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            HomeTitle(
                text = sharedRes.localize(HardwareSetupStringKey.PairingDevicesFoundLabel),
                textStyle = typography.stageSubtitle,
                textColor = Color(0xFF999999),
                maxLines = 1,
            )
            // The spinner beside the label appears only while the service reports an active scan.
            if (isScanning) {
                DSLoadingIndicator(
                    style = LocalDSTheme.current.loading.m,
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // weight(1f) gives the list all height left over after the titles and the button, so the
        // help button stays at the bottom and the list scrolls within the remaining space.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Items are keyed by address, so a card keeps its identity when a device's state
            // changes. LazyColumn requires unique keys, so the list must not contain two devices
            // with the same address.
            items(items = devices, key = { it.address }) { device ->
                DeviceCard(
                    device = device,
                    onClick = {
                        if (!isConnecting) onDeviceSelected(device.address)
                    },
                )
            }
        }

        // Picks the medium text button style or the large one depending on the current width
        // breakpoint.
        val responsiveButtonStyle =
            byWidthBreakpoint(DSButtonStyles.textMedium(theme), DSButtonStyles.textLarge(theme))

        DSButton(
            text = sharedRes.localize(HardwareSetupStringKey.NeedHelpButton),
            onClick = onNeedHelp,
            style = responsiveButtonStyle,
            modifier = Modifier
                .padding(horizontal = horizontalPadding)
                .padding(top = 12.dp, bottom = 32.dp),
            testId = HardwareSetupTestIds.buttonPairingNeedHelp,
        )
    }
}

/**
 * One tappable row per device. Its label, spinner and tap handling are all derived from the
 * device's single connection state.
 */
@Composable
private fun DeviceCard(
    device: BLEMidiScannerService.Device,
    onClick: () -> Unit,
) {
    val typography = hardwareSetupTypography()
    val sharedRes = getSharedRes()
    // The three flags are read from one enum value, so at most one of them is true. For example,
    // CONNECTING sets isConnecting and isBusy, which shows the connecting label and a spinner and
    // ignores taps.
    val isBonding = device.state == BLEMidiScannerService.ConnectionState.BONDING
    val isConnecting = device.state == BLEMidiScannerService.ConnectionState.CONNECTING
    val isConnected = device.state == BLEMidiScannerService.ConnectionState.CONNECTED
    val isBusy = isBonding || isConnecting

    // Remembered so the same interaction source survives recomposition; paired with indication =
    // null, taps give no ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .border(1.dp, Color(0xFFE0E0E0), RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Busy or already connected cards ignore taps
                if (!isBusy && !isConnected) onClick()
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
        ) {
            HomeTitle(
                text = device.name,
                textStyle = typography.networkItemLabel,
                textColor = Color.Black,
                maxLines = 1,
            )
            HomeTitle(
                text = when {
                    // Because the flags are exclusive, the branch order does not change the
                    // result. NOT_CONNECTED and any other state fall through to the input/output
                    // label.
                    isBonding -> sharedRes.localize(HardwareSetupStringKey.PairingInProgressLabel)
                    isConnecting -> sharedRes.localize(HardwareSetupStringKey.PairingConnectingLabel)
                    isConnected -> sharedRes.localize(HardwareSetupStringKey.PairingConnectedLabel)
                    else -> sharedRes.localize(HardwareSetupStringKey.PairingInputOutputLabel)
                },
                textStyle = typography.networkItemBand.copy(fontSize = 14.sp),
                textColor = Color(0xFF999999),
                maxLines = 1,
            )
        }
        // The spinner shows only while bonding or connecting; a connected device shows its label
        // alone.
        if (isBusy) {
            DSLoadingIndicator(
                style = LocalDSTheme.current.loading.m,
            )
        }
    }
}

// ── Previews ──────────────────────────────────────────────────────────────────

@Preview
@Composable
private fun DeviceSelectionScreenPreview() = HomePreview {
    // Phone layout during an active scan: the header spinner is visible and both cards are idle
    // and tappable.
    DeviceSelectionContent(
        devices = previewDevices,
        isScanning = true,
        isConnecting = false,
        onDeviceSelected = {},
        onNeedHelp = {},
    )
}

@Preview
@Composable
private fun DeviceSelectionScreenConnectingPreview() = HomePreview {
    // The first card shows the connecting label and spinner. Because isConnecting is true, taps on
    // the idle second card are also dropped.
    DeviceSelectionContent(
        devices = previewDevicesConnecting,
        isScanning = false,
        isConnecting = true,
        onDeviceSelected = {},
        onNeedHelp = {},
    )
}

@Preview
@Composable
private fun DeviceSelectionScreenTabletPreview() = HomePreview {
    // Forces tablet mode so the preview renders with the 128dp side margins.
    CompositionLocalProvider(LocalIsTabletMode provides true) {
        DeviceSelectionContent(
            devices = previewDevices,
            isScanning = false,
            isConnecting = false,
            onDeviceSelected = {},
            onNeedHelp = {},
        )
    }
}

/**
 * Both entries share a name but have different addresses, which keeps the LazyColumn keys unique.
 * On screen, the two cards differ only by position.
 */
private val previewDevices: List<BLEMidiScannerService.Device> = listOf(
    BLEMidiScannerService.Device(
        address = "AA:BB:CC:DD:EE:01",
        name = "FP-40 MIDI",
        state = BLEMidiScannerService.ConnectionState.NOT_CONNECTED,
    ),
    BLEMidiScannerService.Device(
        address = "AA:BB:CC:DD:EE:02",
        name = "FP-40 MIDI",
        state = BLEMidiScannerService.ConnectionState.NOT_CONNECTED,
    ),
)

/**
 * Same two devices as above, with the first one mid-connection to exercise the busy card layout.
 */
private val previewDevicesConnecting: List<BLEMidiScannerService.Device> = listOf(
    BLEMidiScannerService.Device(
        address = "AA:BB:CC:DD:EE:01",
        name = "FP-40 MIDI",
        state = BLEMidiScannerService.ConnectionState.CONNECTING,
    ),
    BLEMidiScannerService.Device(
        address = "AA:BB:CC:DD:EE:02",
        name = "FP-40 MIDI",
        state = BLEMidiScannerService.ConnectionState.NOT_CONNECTED,
    ),
)
