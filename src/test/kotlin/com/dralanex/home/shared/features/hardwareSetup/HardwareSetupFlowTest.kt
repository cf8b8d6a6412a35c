package com.dralanex.home.shared.features.hardwareSetup

import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState.SetupStage
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningAction
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningEffect
import com.dralanex.home.shared.features.hardwareSetup.wifiScanning.WifiScanningState
import com.dralanex.home.shared.domain.useCase.smpAuth.GetSMPAuthIdTokenUseCase
import com.dralanex.home.shared.services.SMPDeviceStatusService
import com.dralanex.home.shared.services.SMPWifiSetupBTService
import com.dralanex.home.shared.services.SMPWifiSetupCoordinator
import com.dralanex.home.shared.services.SMPWifiSetupService
import com.dralanex.home.shared.services.SMPWifiSetupService.Error
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J18 through the setup's state machine (the piano and the camera are devices: their answers are the actions
 * the effect handler would dispatch), with the QR payload read by the app's Wi-Fi setup coordinator.
 */
@RunWith(RobolectricTestRunner::class)
class HardwareSetupFlowTest {
    private val update = HardwareSetupUpdater()
    private var state = HardwareSetupState(currentStage = SetupStage.Completed, config = HardwareSetupConfig(isFunnelMode = true))
    private var effects = emptyList<HardwareSetupEffect>()

    private fun send(action: HardwareSetupAction) {
        val (next, fx) = update(state, action)
        state = next; effects = fx
    }

    /** The coordinator's device ports are never reached by QR parsing. */
    private inline fun <reified T> noDevice(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("no device: ${m.name}") } as T

    @Test
    fun cableMidiThenWifiOverBluetoothFromAScannedQrCodeCompletesTheSetup() {
        send(HardwareSetupAction.StartFlow)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Start))
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.CableConnection(CableConnectionEffect.StartScan)), effects)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Success))
        assertEquals(HardwareSetupState.MidiConnection.CABLE, state.midiConnection)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.ContinueToNext))
        assertTrue(state.currentStage is SetupStage.BluetoothConnection)
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.CheckInitialWifiStatus), effects)
        send(HardwareSetupAction.InitialWifiCheckCompleted)
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.ObserveBluetoothStatus), effects)

        send(HardwareSetupAction.BluetoothConnection(BluetoothConnectionAction.Success))
        assertTrue(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan) in effects)
        val home = SMPWifiSetupService.WifiNetwork(0, "Home;Net", 2, -70, "2.4", "aa")
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.Success(listOf(home, home.copy(index = 1, rssi = -40, bssid = "bb")))))
        assertEquals(listOf(-40), (state.currentStage as SetupStage.WifiScanning).state.networks.map { it.rssi })

        send(HardwareSetupAction.WifiScanning(WifiScanningAction.ShowQRScanner))
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.WifiScanning(WifiScanningEffect.CheckCameraPermission)), effects)
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.CameraPermissionGranted))
        assertTrue((state.currentStage as SetupStage.WifiScanning).state.isShowingQRScanner)
        val raw = "WIFI:S:Home\\;Net;T:WPA;P:secret;;"
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRCodeDetected(raw)))
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.WifiScanning(WifiScanningEffect.ParseQRAndConnect(raw))), effects)
        val coordinator = SMPWifiSetupCoordinator(CoroutineScope(Dispatchers.Unconfined), noDevice<SMPDeviceStatusService>(), noDevice<SMPWifiSetupBTService>(), noDevice<GetSMPAuthIdTokenUseCase>())
        val credentials = coordinator.parseQRCode(raw)!!
        assertEquals("Home;Net" to "secret", credentials.ssid to credentials.password)

        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRCredentialsReady(credentials)))
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRConnectionConfirmed))
        assertTrue(effects.isEmpty())
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.HideQRScanner))
        assertTrue((state.currentStage as SetupStage.WifiConnection).state is WifiConnectionState.Connecting)
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.WifiConnection(WifiConnectionEffect.StartConnection(credentials))), effects)

        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.Success))
        assertEquals(SetupStage.Completed, state.currentStage)
        send(HardwareSetupAction.CompleteFlow)
        assertEquals(listOf<HardwareSetupEffect>(HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.COMPLETED)), effects)
        assertEquals(HardwareSetupState.Tracking.WifiMethod.QR_CODE, state.tracking.wifiMethod)
        assertTrue(state.tracking.wifiConnected)
    }

    @Test
    fun errorsShowTheirScreensAndRetriesAreCounted() {
        send(HardwareSetupAction.StartFlow)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Failed(Error.KeyboardNotFound)))
        val cable = (state.currentStage as SetupStage.CableConnection).state
        assertEquals(CableConnectionState.Status.Error(Error.KeyboardNotFound), cable.status)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Retry))
        assertEquals(1, state.tracking.cableRetryCount)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.NeedHelp))
        assertTrue(state.isUnsupportedPianoShown)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.BluetoothDisabled))
        assertEquals(BluetoothMIDINotEnabledState.Reason.BluetoothDisabled, (state.currentStage as SetupStage.BluetoothMIDINotEnabled).state.reason)

        // a failed Wi-Fi join keeps the typed password for the retry
        val net = SMPWifiSetupService.WifiNetwork("Cafe")
        state = state.copy(currentStage = SetupStage.WifiScanning(WifiScanningState()))
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRScanFailed))
        assertTrue((state.currentStage as SetupStage.WifiScanning).state.qrScanError != null)
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRConnectionConfirmed))
        assertTrue("nothing to connect without read credentials", effects.isEmpty())
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.SelectNetwork(net)))
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.PasswordChanged("pw1")))
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.Submit))
        assertTrue((state.currentStage as SetupStage.WifiConnection).state is WifiConnectionState.Connecting)
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.Failed(Error.BluetoothConnectionFailed)))
        val failed = (state.currentStage as SetupStage.WifiConnection).state as WifiConnectionState.Error
        assertEquals("pw1", failed.passwordInput.password)

        // the user leaves the setup from here: cancelled, and the stop effects are asked for
        send(HardwareSetupAction.CancelFlow)
        assertTrue(HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.CANCELLED) in effects)
        assertEquals(SetupStage.Completed, state.currentStage)
    }
}
