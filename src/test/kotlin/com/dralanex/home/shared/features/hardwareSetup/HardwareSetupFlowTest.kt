/*
 * Drives the hardware setup in two ways: end to end in the SMP host under Robolectric, with
 * Bluetooth, MIDI and camera services shadowed, and directly through HardwareSetupUpdater, an
 * effect handler, the device status provider and the Wi-Fi coordinator. The updater tests keep one
 * state and the last action's effects in fields. send passes each action through the updater and
 * replaces both fields, so every assertion reads what the most recent action produced. The MIDI
 * tests wrap the platform MIDI service so that each closeDevice call is recorded, which lets them
 * check which probed devices get closed after timeouts and races.
 */
package com.dralanex.home.shared.features.hardwareSetup

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.midi.IMidiManager
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.os.Bundle
import android.util.Size
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dralanex.home.product.smp.SmpHostApplication
import com.dralanex.home.product.smp.top
import com.dralanex.home.shared.features.hardwareSetup.HardwareSetupState.SetupStage
import com.dralanex.home.shared.product.smp.SmpDestination
import com.dralanex.piano.AppHostRule
import com.dralanex.piano.ServerRule
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTConnectError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusBTConnectResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusConnectionError
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusConnectionStage
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusScanAndConnectResult
import com.dralanex.solsania.service.devicestatusservice.SMPDeviceStatusServiceProviderInternal
import com.dralanex.solsania.view.midi.embeded.SystemMidiService
import com.dralanex.home.shared.features.hardwareSetup.bluetoothConnection.BluetoothConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionAction
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffect
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDIDeviceSelection.BluetoothMIDIDeviceSelectionEffectHandler
import com.dralanex.home.shared.features.hardwareSetup.bluetoothMIDINotEnabled.BluetoothMIDINotEnabledState
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionAction
import com.dralanex.home.shared.features.hardwareSetup.cableConnection.CableConnectionState
import com.dralanex.home.shared.features.hardwareSetup.wifiConnection.WifiConnectionAction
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
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * J18 through the SMP flavour's host: a signed-in user pairs the piano over Bluetooth MIDI with the screens' own
 * controls and reaches the next stage, and the QR scanner opens and runs; then the setup's rules for errors.
 */
@RunWith(RobolectricTestRunner::class)
class HardwareSetupFlowTest {
    companion object {
        /**
         * As a class rule, one server serves every test in the class; the OAuth callback is set on
         * it inside the test that signs in.
         */
        @get:ClassRule @JvmStatic val server = ServerRule()
    }

    /**
     * The lowest order is the outermost rule, so the folder exists before the host and compose
     * rules start and is removed after they end; the MIDI service is installed into its root.
     */
    @get:Rule(order = 0) val folder = TemporaryFolder()
    @get:Rule(order = 1) val host = AppHostRule()
    /**
     * An empty compose rule sets no content of its own; it queries whatever UI the launched host
     * puts on screen.
     */
    @get:Rule(order = 2) val compose = createEmptyComposeRule()

    private val update = HardwareSetupUpdater()
    /**
     * Starts at Completed with funnel mode on; each updater test either sends StartFlow or copies
     * in the stage it needs.
     */
    private var state = HardwareSetupState(currentStage = SetupStage.Completed, config = HardwareSetupConfig(isFunnelMode = true))
    /**
     * Holds only the effects of the last action sent, not a running list, so an empty list means
     * that action asked for nothing.
     */
    private var effects = emptyList<HardwareSetupEffect>()

    /**
     * Runs no effect; only the state and the effects returned for this one action are kept.
     */
    private fun send(action: HardwareSetupAction) {
        val (next, fx) = update(state, action)
        state = next; effects = fx
    }

    /** The coordinator's device ports are never reached by QR parsing. */
    private inline fun <reified T> noDevice(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("no device: ${m.name}") } as T

    /**
     * A tag counts as shown if any node in the unmerged tree carries it, so a tag on a child that
     * is merged into its parent is still found.
     */
    private fun shown(tag: String) = compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Each poll first lets Compose go idle and then checks the condition; the label and the host
     * are passed to the host application's waitUntil, which does the polling.
     */
    private fun waitFor(what: String, done: () -> Boolean) =
        SmpHostApplication.waitUntil(host, what) { compose.waitForIdle(); done() }

    /**
     * Waits for the tag first because the screen may not have composed it yet, and clicks the
     * first match when several nodes carry it.
     */
    private fun tap(tag: String) {
        waitFor(tag) { shown(tag) }
        compose.onAllNodesWithTag(tag, useUnmergedTree = true).onFirst().performClick()
    }

    @Test
    @Config(application = SmpHostApplication::class)
    fun aBluetoothMidiPianoIsPairedAndTheQrScannerOpens() {
        // The MIDI service is installed before launch so that the app finds it from the start.
        val app = RuntimeEnvironment.getApplication()
        SystemMidiService(folder.root).install(app)
        // Bluetooth is switched on and the scan, connect and camera permissions are granted up
        // front, so no enable or permission prompt stops the flow.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.CAMERA)
        // the device's back camera, through Robolectric's camera shadows (it gives no frames)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        // A back-facing lens with a sensor orientation and a LIMITED hardware level, set on the
        // characteristics object before it is registered.
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        // Lists output sizes for a private format, YUV_420_888 (the format image analysis reads)
        // and JPEG, so the preview and analysis use cases have sizes to choose from.
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .addOutputSize(ImageFormat.PRIVATE, Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, Size(640, 480))
            .addOutputSize(0x21 /* JPEG as the HAL lists it */, Size(640, 480)).build())
        // Registered as the only camera, under id 0, so CameraX lists exactly one; the single()
        // check further down relies on this.
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // The callback is set on the server before launch and sign-in so that the login redirect
        // returns to the host.
        server.server.setOAuthCallback(SmpHostApplication.CALLBACK)
        val (_, root) = SmpHostApplication.launch()
        SmpHostApplication.signIn(compose, host, root)

        // the piano is in range and advertises itself to any scan
        val piano = adapter.getRemoteDevice("00:11:22:33:44:55").also { shadowOf(it).setName("FP-40 MIDI") }
        // The scanner holds the piano as a result at signal -40 and timestamp 0 before the flow
        // starts its scan, so the first scan finds it.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(piano, null, -40, 0))
        // Skips the cable path and picks Bluetooth in the modal, which brings up the list of
        // Bluetooth MIDI devices.
        tap(HardwareSetupTestIds.buttonContinueWithoutCable)
        tap(HardwareSetupTestIds.buttonModalBtContinueBluetooth)
        waitFor("the piano listed") { compose.onAllNodesWithText("FP-40 MIDI").fetchSemanticsNodes().isNotEmpty() }
        // Tapping the listed name picks that device; the test then waits for the Bluetooth
        // connection stage to be shown.
        compose.onNodeWithText("FP-40 MIDI").performClick()
        waitFor("the next stage") { shown(HardwareSetupTestIds.stageBluetoothConnection) }
        // Reads the view model of the topmost HardwareSetup destination; !! fails the test if that
        // destination is not on top.
        val setup = root.top<SmpDestination.HardwareSetup>()!!.viewModel
        assertEquals(HardwareSetupState.MidiConnection.BLUETOOTH, setup.state.value.midiConnection)

        // the piano's answer over BLE that its Wi-Fi setup page would give (the page is not in the tree)
        setup.dispatch(HardwareSetupAction.BluetoothConnection(BluetoothConnectionAction.Success))
        // After the success, the test waits for the QR button and taps it, then waits until the
        // Wi-Fi scanning stage reports its scanner as showing.
        tap(HardwareSetupTestIds.buttonWifiScanQR)
        waitFor("the QR scanner") { (setup.state.value.currentStage as? SetupStage.WifiScanning)?.state?.isShowingQRScanner == true }
        // the scanner opens the back camera for its preview and analysis, and reports no error
        waitFor("the scanner's camera open") {
            // The camera provider comes from a future, so the check waits for it to be done before
            // reading the state of its one camera; OPEN means the scanner bound the camera.
            val cameras = ProcessCameraProvider.getInstance(app)
            cameras.isDone && cameras.get().availableCameraInfos.single().cameraState.value?.type == CameraState.Type.OPEN
        }
        // The cast fails the test if the flow has left the scanning stage; a null QR error means
        // the scanner opened the camera without failing, even though no frame ever arrives.
        assertNull((setup.state.value.currentStage as SetupStage.WifiScanning).state.qrScanError)
    }

    @Test
    fun errorsShowTheirScreensAndRetriesAreCounted() {
        // StartFlow leaves Completed and begins the setup; the first failure is a cable failure
        // with the keyboard not found.
        send(HardwareSetupAction.StartFlow)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Failed(Error.KeyboardNotFound)))
        // The cast fails the test if the failure moved the flow off the cable stage.
        val cable = (state.currentStage as SetupStage.CableConnection).state
        assertEquals(CableConnectionState.Status.Error(Error.KeyboardNotFound), cable.status)
        // Each retry is counted in tracking, so one retry gives a count of 1.
        send(HardwareSetupAction.CableConnection(CableConnectionAction.Retry))
        assertEquals(1, state.tracking.cableRetryCount)
        // NeedHelp only raises the unsupported-piano flag; BluetoothDisabled then moves the flow
        // to the not-enabled stage with that reason.
        send(HardwareSetupAction.CableConnection(CableConnectionAction.NeedHelp))
        assertTrue(state.isUnsupportedPianoShown)
        send(HardwareSetupAction.CableConnection(CableConnectionAction.BluetoothDisabled))
        assertEquals(BluetoothMIDINotEnabledState.Reason.BluetoothDisabled, (state.currentStage as SetupStage.BluetoothMIDINotEnabled).state.reason)

        // a failed Wi-Fi join keeps the typed password for the retry
        val net = SMPWifiSetupService.WifiNetwork("Cafe")
        // The state is copied straight into a fresh scanning stage instead of being stepped there
        // through actions.
        state = state.copy(currentStage = SetupStage.WifiScanning(WifiScanningState()))
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRScanFailed))
        assertTrue((state.currentStage as SetupStage.WifiScanning).state.qrScanError != null)
        // Confirming after a failed QR scan asks for no effect, because no credentials were read.
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.QRConnectionConfirmed))
        assertTrue("nothing to connect without read credentials", effects.isEmpty())
        // Selecting a network opens the password stage; the typed password and Submit then move it
        // to Connecting.
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.SelectNetwork(net)))
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.PasswordChanged("pw1")))
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.Submit))
        assertTrue((state.currentStage as SetupStage.WifiConnection).state is WifiConnectionState.Connecting)
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.Failed(Error.BluetoothConnectionFailed)))
        val failed = (state.currentStage as SetupStage.WifiConnection).state as WifiConnectionState.Error
        assertEquals("pw1", failed.passwordInput.password)

        // the user leaves the setup from here: cancelled, and the stop effects are asked for
        send(HardwareSetupAction.CancelFlow)
        // CancelFlow sets the stage back to Completed and lists CompleteFlow with CANCELLED among
        // its effects; membership is checked, so other stop effects may come with it.
        assertTrue(HardwareSetupEffect.CompleteFlow(HardwareSetupFlowResult.CANCELLED) in effects)
        assertEquals(SetupStage.Completed, state.currentStage)
    }

    @Test
    fun aBluetoothMidiScanThatCannotStartReportsItsError() {
        // Bluetooth off: the scan for the piano ends at once with NotFound
        val off = Proxy.newProxyInstance(SMPDeviceStatusService::class.java.classLoader, arrayOf(SMPDeviceStatusService::class.java)) { _, m, _ ->
            if (m.name == "scanAndConnectToBTDevice") SMPDeviceStatusService.BTConnectResult.Failure(SMPDeviceStatusService.BTConnectError.NotFound) else error(m.name)
        } as SMPDeviceStatusService
        // The handler gets this Default scope and reports through the callback; the report is
        // awaited for at most 5000 ms, and a timeout gives null, which fails the equality below
        // instead of hanging.
        val scope = CoroutineScope(Dispatchers.Default)
        val reported = CompletableDeferred<HardwareSetupAction>()
        BluetoothMIDIDeviceSelectionEffectHandler(off, scope).handle(BluetoothMIDIDeviceSelectionEffect.WaitForBTMIDIConnection) { reported.complete(it) }
        val action = runBlocking { withTimeoutOrNull(5_000) { reported.await() } }
        // Cancelled after the wait so nothing the handler launched outlives the test.
        scope.cancel()
        val failed = BluetoothMIDIDeviceSelectionAction.ConnectionFailed(SMPDeviceStatusService.BTConnectError.NotFound)
        assertEquals(HardwareSetupAction.BluetoothMIDIDeviceSelection(failed), action)
    }

    /** Installs the MIDI service stand-in for [app]; gives the list of the devices the app closes (their tokens). */
    private fun midiWithClosesWatched(app: Application): Pair<SystemMidiService, List<Any>> {
        // Installs the system MIDI service, then reads MidiManager's private mService field by
        // reflection to reach the interface behind it.
        val system = SystemMidiService(folder.root).apply { install(app) }
        val service = MidiManager::class.java.getDeclaredField("mService").apply { isAccessible = true }
            .get(app.getSystemService(MidiManager::class.java)) as IMidiManager
        // Copy-on-write so that closes recorded from the MIDI code's threads can be read by the
        // test while they are still being added.
        val closed = CopyOnWriteArrayList<Any>()
        // Records the second argument of each closeDevice call and forwards every call to the real
        // interface, so MIDI behaves as before; orEmpty covers calls with no arguments, where the
        // proxy receives null.
        val watched = Proxy.newProxyInstance(IMidiManager::class.java.classLoader, arrayOf(IMidiManager::class.java)) { _, m, args ->
            if (m.name == "closeDevice") closed += args[1]
            m.invoke(service, *args.orEmpty())
        } as IMidiManager
        // A new MidiManager around the proxy replaces the app's MIDI system service, so code that
        // asks for the service afterwards gets the watched one.
        shadowOf(app).setSystemService(Context.MIDI_SERVICE, MidiManager(watched))
        return system to closed
    }

    /**
     * Builds a USB MIDI device that carries the given name as its PROPERTY_NAME.
     */
    private fun usbDevice(name: String) =
        SystemMidiService.device(MidiDeviceInfo.TYPE_USB, name, properties = Bundle().apply { putString(MidiDeviceInfo.PROPERTY_NAME, name) })

    @Test
    fun aCableScanThatTimesOutWhileTheKeyboardIsAskedForItsIdentityClosesIt() {
        val app = RuntimeEnvironment.getApplication()
        val (system, closed) = midiWithClosesWatched(app)
        system.attached += usbDevice("Keys 49") // a keyboard that never answers the identity request
        // The provider is built after the watched MIDI service is in place, so its opens and
        // closes go through the proxy.
        val piano = SMPDeviceStatusServiceProviderInternal(app)
        // The scan runs on IO with a 500 ms limit while the test thread settles until it finishes;
        // runBlocking only reads the finished result.
        val scan = CoroutineScope(Dispatchers.IO).async { piano.scanAndConnect(500) }
        SystemMidiService.settle { scan.isCompleted }
        assertEquals(SMPDeviceStatusScanAndConnectResult.Failure(SMPDeviceStatusConnectionError.Timeout), runBlocking { scan.await() })
        // The close can come after the timeout result, so the test settles again until it is
        // recorded; exactly one close means the silent keyboard was closed once.
        SystemMidiService.settle { closed.isNotEmpty() }
        assertEquals(1, closed.size)
    }

    @Test
    fun aBluetoothPianoOpenedOnlyAfterTheConnectTimedOutIsClosed() {
        val app = RuntimeEnvironment.getApplication()
        val (_, closed) = midiWithClosesWatched(app)
        // No device is attached here; the connect is given a 200 ms limit.
        val piano = SMPDeviceStatusServiceProviderInternal(app)
        val bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        // the open's answer waits on the main looper, which runs only after the connect has given up
        val result = runBlocking { piano.connectBTMidiDevice(bt, 200) }
        assertEquals(SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.Timeout), result)
        // The late open is then closed exactly once, so a device that opens after the caller gave
        // up is not left open.
        SystemMidiService.settle { closed.isNotEmpty() }
        assertEquals(1, closed.size)
    }

    @Test
    fun ofTwoCableDevicesPluggedInAtOnceTheOneThatAnswersFirstStaysConnected() {
        val app = RuntimeEnvironment.getApplication()
        val (system, closed) = midiWithClosesWatched(app)
        // Auto-connect makes the provider probe devices as they are plugged in; both are plugged
        // in before either can answer.
        val piano = SMPDeviceStatusServiceProviderInternal(app).apply { enableAutoConnect() }
        system.plugIn(usbDevice("Stage piano"))
        system.plugIn(usbDevice("Keys 49"))
        // Data received by the MIDI system shows that at least one probe has sent its request.
        SystemMidiService.settle { system.received.length() > 0 }
        SystemMidiService.settle() // time for the other probe to start too
        assertEquals("no probe closes the device of another", emptyList<Any>(), closed.toList())
        // the piano's Identity Reply (Universal Non-Real-Time, 06 02 ... F7)
        system.play(SystemMidiService.packet(0, 0xF0, 0x7E, 0x7F, 0x06, 0x02, 0x41, 0x10, 0x02, 0x01, 0x00, 0x01, 0x02, 0x03, 0x04, 0xF7))
        // The cast gives access to the current value of the stage flow; the wait ends once the
        // answering device is CONNECTED.
        SystemMidiService.settle { (piano.connectionStageFlow as StateFlow<*>).value == SMPDeviceStatusConnectionStage.CONNECTED }
        SystemMidiService.settle() // the other probe's turn
        assertEquals("the connected device stays open", emptyList<Any>(), closed.toList())
    }

    @Test
    fun goingBackFromThePasswordShowsTheNewScanAsRunning() {
        state = state.copy(currentStage = SetupStage.WifiScanning(WifiScanningState()))
        // Selecting a network opens the password stage; back from there has to restart the scan.
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.SelectNetwork(SMPWifiSetupService.WifiNetwork("Cafe"))))
        send(HardwareSetupAction.WifiConnection(WifiConnectionAction.BackPressed))
        // The whole effect list is compared, so StartScan has to be the only effect, and the
        // scanning stage it returns to is marked as loading.
        assertEquals(listOf(HardwareSetupEffect.WifiScanning(WifiScanningEffect.StartScan)), effects)
        assertTrue((state.currentStage as SetupStage.WifiScanning).state.isLoading)
    }

    @Test
    fun theWifiListKeepsEachNetworkAtItsStrongestAndAScannedQrCodeIsRead() {
        state = state.copy(currentStage = SetupStage.WifiScanning(WifiScanningState()))
        // Two entries with the same SSID and different BSSIDs, at -70 and -40; the list keeps one
        // entry for the network, at -40.
        val home = SMPWifiSetupService.WifiNetwork(0, "Home;Net", 2, -70, "2.4", "aa")
        send(HardwareSetupAction.WifiScanning(WifiScanningAction.Success(listOf(home, home.copy(index = 1, rssi = -40, bssid = "bb")))))
        assertEquals(listOf(-40), (state.currentStage as SetupStage.WifiScanning).state.networks.map { it.rssi })
        // The three device ports are proxies that throw on any call, so parsing a QR code has to
        // work without touching a device.
        val coordinator = SMPWifiSetupCoordinator(CoroutineScope(Dispatchers.Unconfined), noDevice<SMPDeviceStatusService>(), noDevice<SMPWifiSetupBTService>(), noDevice<GetSMPAuthIdTokenUseCase>())
        // The backslash-escaped semicolon in the S field is kept as part of the SSID, and the
        // password comes from the P field; !! fails the test if parsing gives null.
        val credentials = coordinator.parseQRCode("WIFI:S:Home\\;Net;T:WPA;P:secret;;")!!
        assertEquals("Home;Net" to "secret", credentials.ssid to credentials.password)
    }
}
