/*
 * Hosts BLEMediaMIDIFragment in a plain AppCompatActivity over SystemMidiService, with Bluetooth
 * on and the scan and connect permissions granted. Scan results are fed through the fragment's
 * private scanCallback, read by reflection, instead of a real scan. The picker's Compose list is
 * checked through an empty compose rule. Connections go through MediaMIDIDevices, so the tests
 * settle the MIDI executor and the main looper before asserting. Koin is started with no modules
 * for each picker and stopped at teardown, together with the registry reset.
 */
package com.dralanex.solsania.view.midi.embeded.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dralanex.solsania.R
import com.dralanex.solsania.view.midi.embeded.MediaMIDIDevices
import com.dralanex.solsania.view.midi.embeded.SystemMidiService
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Bluetooth MIDI picker lists scanned pianos, connects the one tapped and shows every connected one. */
@RunWith(RobolectricTestRunner::class)
class BLEMediaMIDIFragmentTest {
    /**
     * Order 0 makes the folder the outer rule, so it exists around the compose rule and the whole
     * test and is removed last.
     */
    @get:Rule(order = 0) val folder = TemporaryFolder()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin is stopped first because openPicker starts it in every test, and starting it while
        // it is already running throws.
        stopKoin()
        // Lets pending MIDI work finish before the registry is cleared under it.
        SystemMidiService.settle()
        SystemMidiService.resetRegistry()
    }

    /**
     * Robolectric hands back a device for the address; its name is set through the shadow so the
     * list can show it.
     */
    private fun piano(address: String, name: String) =
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also { shadowOf(it).setName(name) }

    /** Opens the picker in an activity, with Bluetooth on and its permissions granted; gives its scanner's callback. */
    private fun openPicker(): Triple<SystemMidiService, BLEMediaMIDIFragment, ScanCallback> {
        SystemMidiService.resetRegistry()
        val system = SystemMidiService(folder.root).apply { install(app) }
        // Initialised over the newly installed service before the fragment is added.
        MediaMIDIDevices.initialize(app)
        // Started with no modules.
        startKoin { }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = BLEMediaMIDIFragment()
        // commitNow creates the fragment and its view synchronously, so scanCallback and the view
        // exist once it returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        val scan = BLEMediaMIDIFragment::class.java.getDeclaredField("scanCallback").apply { isAccessible = true }.get(picker) as ScanCallback
        return Triple(system, picker, scan)
    }

    @Test
    fun aScannedPianoIsConnectedWhenTappedAndOthersConnectedMeanwhileAreListed() {
        val (system, _, scan) = openPicker()

        // The scanner reports one batch with a piano advertising the MIDI service.
        scan.onBatchScanResults(listOf(ScanResult(piano("00:11:22:33:44:55", "Piano 88"), null, -40, 0)))
        // The scanned piano is listed but not connected yet.
        compose.onNodeWithText("Not connected").assertExists()

        // Tapping the entry connects it through MediaMIDIDevices; the open completes off the main
        // thread, hence the settle.
        compose.onNodeWithText("Piano 88").performClick()
        SystemMidiService.settle { MediaMIDIDevices.connectedDevices.isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithText("Connected").assertExists()
        // A Bluetooth device's product property holds its address, as bluetoothInfo sets it.
        assertEquals(listOf("00:11:22:33:44:55"), system.opened.map { it.properties.getString("product") })

        // Another piano connected outside the picker (e.g. by the hardware setup) shows up as connected too.
        MediaMIDIDevices.connect(piano("66:77:88:99:AA:BB", "Stage 2"))
        SystemMidiService.settle { MediaMIDIDevices.connectedDevices.size == 2 }
        // Idles the main looper again so the registry change reaches the picker's state before
        // Compose is waited on.
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        compose.onNodeWithText("Stage 2").assertExists()
        // Both entries now read Connected.
        assertEquals(2, compose.onAllNodesWithText("Connected").fetchSemanticsNodes().size)
    }

    @Test
    fun theFirstScannedPianoEndsTheLoadingAndAConnectedOneStaysConnectedWhenScannedAgain() {
        val (_, picker, scan) = openPicker()
        val piano = piano("00:11:22:33:44:55", "Piano 88")

        scan.onBatchScanResults(listOf(ScanResult(piano, null, -40, 0)))
        assertEquals(View.GONE, picker.requireView().findViewById<View>(R.id.loadingLayout).visibility)

        // The piano gets connected, and the running scan keeps reporting it.
        MediaMIDIDevices.connect(piano)
        SystemMidiService.settle { MediaMIDIDevices.connectedDevices.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        // Rescanning a piano that is already connected must not turn its entry back to Not
        // connected.
        scan.onBatchScanResults(listOf(ScanResult(piano, null, -40, 0)))
        compose.waitForIdle()
        compose.onNodeWithText("Connected").assertExists()
        compose.onNodeWithText("Not connected").assertDoesNotExist()
    }
}
