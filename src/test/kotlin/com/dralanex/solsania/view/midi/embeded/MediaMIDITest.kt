/*
 * Exercises MediaMIDIDevices, MediaMIDI and its input and output controllers against
 * SystemMidiService, which installs a real MidiManager over a scripted system service. Each test
 * resets the process-wide registry and installs a fresh service. It then plugs devices in or out,
 * plays packets into output-port pipes, or reads what the app wrote to received.bin. Work runs on
 * the MIDI executor thread and the main looper, so steps are followed by settle, which idles the
 * looper until a condition holds or its 100 rounds run out. Coroutine failures are gathered and
 * must be empty at teardown.
 */
package com.dralanex.solsania.view.midi.embeded

import android.bluetooth.BluetoothAdapter
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiReceiver
import com.dralanex.mirga.wrapper.model.MIRMIDIEvent
import com.dralanex.mirga.wrapper.model.MIRMIDIEventType
import com.dralanex.solsania.model.systemtiming.time.Executor
import com.dralanex.solsania.model.systemtiming.time.date.DateSystemTiming
import com.dralanex.solsania.service.relaxed
import com.dralanex.solsania.view.midi.embeded.SystemMidiService.Companion.device
import com.dralanex.solsania.view.midi.embeded.SystemMidiService.Companion.packet
import com.dralanex.solsania.view.midi.embeded.SystemMidiService.Companion.settle
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** MIDI keyboards handed over by Android's MIDI service reach the trainer as a note stream; the trainer's LED messages reach them. */
@RunWith(RobolectricTestRunner::class)
class MediaMIDITest {
    /**
     * Holds the output-port pipes and received.bin; it is removed after each test.
     */
    @get:Rule val folder = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Exceptions from scope's coroutines end up here instead of being lost; tearDown fails the
     * test if any arrived.
     */
    private val failures = mutableListOf<Throwable>()
    /**
     * On the Main dispatcher, collectors run on the Robolectric main looper, which settle idles.
     */
    private val scope = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> failures += e; e.printStackTrace() })
    private lateinit var system: SystemMidiService
    /**
     * Every event the input controller's stream delivered, in arrival order.
     */
    private val events = mutableListOf<MIRMIDIEvent>()

    @Before
    fun setUp() {
        // Cleared before installing, so MediaMIDIDevices does not keep a MidiManager over a
        // service from an earlier test.
        SystemMidiService.resetRegistry()
        system = SystemMidiService(folder.root).apply { install(app) }
    }

    @After
    fun tearDown() {
        // Checked before cancelling, so a coroutine failure fails the test that caused it.
        assertEquals(emptyList<Throwable>(), failures)
        // Collectors left on the shared streams would hold back later emits: let them finish.
        scope.cancel()
        settle()
        SystemMidiService.resetRegistry()
    }

    private fun trainerInput(): Pair<MediaMIDI, MediaMIDIInputController> {
        // DateSystemTiming gets a relaxed Executor, and setUp runs before the input controller
        // wraps this MediaMIDI.
        val midi = MediaMIDI(DateSystemTiming(relaxed<Executor>()), scope).apply { setUp() }
        val input = MediaMIDIInputController(midi, scope)
        input.midiEventStream.onEach { events += it }.launchIn(scope)
        // Lets the collector start on the main looper before anything is sent.
        settle()
        return midi to input
    }

    @Test
    fun aPluggedInKeyboardsNotesReachTheTrainerUntilItIsUnplugged() {
        // The registry is initialised while nothing is attached, so the keyboard arrives only
        // through the plug-in notification.
        MediaMIDIDevices.initialize(app)
        val (midi, input) = trainerInput()
        val changes = mutableListOf<List<MidiDeviceInfo>>()
        midi.deviceChangeStream.onEach { changes += it }.launchIn(scope)
        input.startInput()

        // A USB keyboard is plugged in while the trainer listens; it plays C4 on channel 2 at 1.5 s.
        val keyboard = device(MidiDeviceInfo.TYPE_USB, "Keys 49")
        system.plugIn(keyboard)
        settle { changes.isNotEmpty() }
        // 1_500_000_000 ns becomes 1.5 s in the event, and status 0x91 becomes channel index 1.
        system.play(packet(1_500_000_000, 0x91, 60, 100))
        settle { events.isNotEmpty() }

        // One plug-in leaves the keyboard in the registry and produces a single device-change list
        // that holds only it.
        assertEquals(listOf(keyboard.id), MediaMIDIDevices.connectedDevices.map { it.info.id })
        assertEquals(listOf(listOf(keyboard.id)), changes.map { list -> list.map { it.id } })
        assertEquals(listOf(MIRMIDIEvent(1.5, 1, 60, 100, MIRMIDIEventType.NOTE_ON.ordinal)), events)
        // Display names come from the device's product property, which device() sets to the given
        // name.
        assertEquals(listOf("Keys 49"), MediaMIDIOutputController(midi).displayNames)

        // Closing a port closes its file descriptor, which Robolectric can do only with java.io opened to it.
        system.unplug(keyboard)
        settle { changes.size == 2 }
        // The second change, from the unplug, lists no devices.
        assertEquals(emptyList<MidiDeviceInfo>(), changes.last())
        assertTrue(MediaMIDIDevices.connectedDevices.isEmpty())
    }

    @Test
    fun devicesAlreadyAttachedAreOpenedAtStartButBluetoothAndVirtualOnesAreNot() {
        val usb = device(MidiDeviceInfo.TYPE_USB, "Stage piano")
        val virtual = device(MidiDeviceInfo.TYPE_VIRTUAL, "Synth app")
        // These are attached before initialize, so both are found through getDevices at startup
        // rather than through a listener.
        system.attached += listOf(usb, virtual)
        MediaMIDIDevices.initialize(app)
        settle { MediaMIDIDevices.connectedDevices.isNotEmpty() }

        // A Bluetooth device that is announced is not opened by the registry on its own.
        val ble = SystemMidiService.bluetoothInfo(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"))
        system.plugIn(ble)
        var answered = false
        // connect is also asked for the virtual device; its callback is checked below.
        MediaMIDIDevices.connect(virtual) { answered = true }
        settle()

        // opened records every open the service performed, so only the USB device was ever opened.
        assertEquals(listOf(usb.id), system.opened.map { it.id })
        assertEquals(listOf(usb.id), MediaMIDIDevices.connectedDevices.map { it.info.id })
        // A virtual device is refused without an answer to the caller.
        assertEquals(false, answered)
    }

    @Test
    fun bluetoothDevicesAreOpenedOnRequestAndRemovedTogether() {
        MediaMIDIDevices.initialize(app)
        val usb = device(MidiDeviceInfo.TYPE_USB, "Stage piano")
        system.plugIn(usb)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val opened = mutableListOf<Result<*>>()
        for (address in listOf("00:11:22:33:44:55", "66:77:88:99:AA:BB")) {
            // Each address goes through openBluetoothDevice, which bonds the device and opens it
            // as TYPE_BLUETOOTH with its address as the product name.
            MediaMIDIDevices.connect(adapter.getRemoteDevice(address)) { opened += this }
        }
        // Three devices: the USB piano and the two Bluetooth ones.
        settle { MediaMIDIDevices.connectedDevices.size == 3 }
        assertTrue(opened.all { it.isSuccess })

        val disconnected = mutableListOf<String>()
        // A Bluetooth device's product property is its address, so this collects addresses in
        // disconnection order.
        MediaMIDIDevices.deviceDisconnectedStream.onEach { disconnected += it.info.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)!! }.launchIn(scope)
        settle()
        // The predicate picks only the second Bluetooth device, and the call returns how many were
        // removed. With no predicate the remaining Bluetooth device goes, then none is left, and
        // the USB piano is never touched.
        assertEquals(1, MediaMIDIDevices.removeBluetoothDevices { it.info.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT) == "66:77:88:99:AA:BB" })
        assertEquals(1, MediaMIDIDevices.removeBluetoothDevices())
        assertEquals(0, MediaMIDIDevices.removeBluetoothDevices())
        settle()

        // Disconnections arrive in the order the devices were removed.
        assertEquals(listOf("66:77:88:99:AA:BB", "00:11:22:33:44:55"), disconnected)
        assertEquals(listOf(usb.id), MediaMIDIDevices.connectedDevices.map { it.info.id })
    }

    @Test
    fun theNoteStreamDropsHighResolutionVelocityAndStrayBytesAndTimesInSeconds() {
        val (midi, _) = trainerInput()
        // The private receiver is read by reflection so that raw byte ranges can be handed to it
        // without going through a pipe.
        val receiver = MediaMIDI::class.java.getDeclaredField("midiReceiver").apply { isAccessible = true }.get(midi) as MidiReceiver
        // Ints become bytes; offset and count choose the range passed on, and default to the whole
        // array.
        fun send(timestamp: Long, vararg bytes: Int, offset: Int = 0, count: Int = bytes.size) =
            receiver.send(ByteArray(bytes.size) { bytes[it].toByte() }, offset, count, timestamp)

        // Stray data bytes before the first status byte, then CC 88 (high-resolution velocity) and a sustain pedal
        send(250_000_000, 12, 34, 0xB5, 88, 10, 64, 127)
        // A program change and its data byte are skipped; the note-off behind it is read.
        send(2_000_000_000, 0xC0, 5, 0x80, 62, 0)
        // A range beyond the message is ignored as a whole.
        send(0, 0x90, 60, 100, offset = 1, count = 3)
        // Two events remain. 0xB5 gives a control change on channel 5 at 250_000_000 ns = 0.25 s,
        // carrying 64 and 127, while CC 88 and its value are dropped. 0x80 gives a note-off on
        // channel 0 at 2.0 s.
        settle { events.size == 2 }

        assertEquals(
            listOf(
                MIRMIDIEvent(0.25, 5, 64, 127, MIRMIDIEventType.CONTROL_CHANGE.ordinal),
                MIRMIDIEvent(2.0, 0, 62, 0, MIRMIDIEventType.NOTE_OFF.ordinal),
            ),
            events,
        )
    }

    @Test
    fun theTrainersMessagesGoToTheInputPortsOfEveryNonVirtualDevice() {
        MediaMIDIDevices.initialize(app)
        val (midi, _) = trainerInput()
        val output = MediaMIDIOutputController(midi)
        // Two input ports, so one message should reach each.
        system.plugIn(device(MidiDeviceInfo.TYPE_USB, "Lights", inputs = 2))
        settle { MediaMIDIDevices.connectedDevices.isNotEmpty() }

        // Output starts only after the device is connected.
        output.startOutput()
        output.send(listOf(0xF0, 0x7D, 0x01, 0xF7).map { it.toByte() })

        // Both input ports got the message once (packet: type, the bytes, an 8-byte timestamp).
        val packets = system.received.readBytes().toList().chunked(13)
        // Each packet is 1 type byte + 4 message bytes + 8 timestamp bytes = 13, so two chunks
        // mean one write per input port.
        assertEquals(2, packets.size)
        assertTrue(packets.all { it.subList(1, 5) == listOf(0xF0, 0x7D, 0x01, 0xF7).map { b -> b.toByte() } })
    }
}
