package com.dralanex.solsania.view.midi.embeded

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.media.midi.IMidiDeviceListener
import android.media.midi.IMidiDeviceOpenCallback
import android.media.midi.IMidiDeviceServer
import android.media.midi.IMidiManager
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.os.Binder
import android.os.Bundle
import android.os.Looper
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/**
 * Android's MIDI service as the app meets it (a host part Robolectric has no shadow for): a real [MidiManager] over
 * this service lists the attached devices, tells registered listeners of plugged and unplugged ones and opens them
 * (a Bluetooth one is paired by its opening).
 * What a keyboard plays ([play]) reaches the device's opened output ports through a pipe, as on a device; what the app
 * sends to a device's input port is written to [received].
 */
class SystemMidiService(private val folder: File) {
    private val listeners = mutableListOf<IMidiDeviceListener>()
    val attached = mutableListOf<MidiDeviceInfo>()
    val opened = mutableListOf<MidiDeviceInfo>()
    private val outputPorts = mutableListOf<RandomAccessFile>()
    val received = File(folder, "received.bin")

    private val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMidiManager::class.java)) { _, method, args ->
        when (method.name) {
            "registerListener" -> listeners += args[1] as IMidiDeviceListener
            "getDevices", "getDevicesForTransport" -> return@newProxyInstance attached.toTypedArray()
            "openDevice" -> open(args[1] as MidiDeviceInfo, args[2] as IMidiDeviceOpenCallback)
            "openBluetoothDevice" -> (args[1] as BluetoothDevice).let {
                shadowOf(it).setBondState(BluetoothDevice.BOND_BONDED) // the open pairs the piano, as from API 33 on
                open(bluetoothInfo(it), args[2] as IMidiDeviceOpenCallback)
            }
            "asBinder" -> return@newProxyInstance Binder()
        }
        null
    } as IMidiManager

    /** Installs the service for [app] (with the MIDI feature), as the system would. */
    fun install(app: Application) {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_MIDI, true)
        shadowOf(app).setSystemService(Context.MIDI_SERVICE, MidiManager(service))
    }

    fun plugIn(info: MidiDeviceInfo) { attached += info; listeners.forEach { it.onDeviceAdded(info) } }

    fun unplug(info: MidiDeviceInfo) { attached -= info; listeners.forEach { it.onDeviceRemoved(info) } }

    private fun open(info: MidiDeviceInfo, callback: IMidiDeviceOpenCallback) {
        opened += info
        callback.onDeviceOpened(server(info), Binder())
    }

    private fun server(info: MidiDeviceInfo) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMidiDeviceServer::class.java)) { _, method, _ ->
        when (method.name) {
            "getDeviceInfo" -> info
            "asBinder" -> Binder()
            "openOutputPort" -> outputPort()
            "openInputPort" -> FileOutputStream(received, true).fd
            else -> null
        }
    } as IMidiDeviceServer

    private fun outputPort(): FileDescriptor {
        val pipe = File(folder, "out-${outputPorts.size}")
        ProcessBuilder("mkfifo", pipe.path).start().waitFor()
        return RandomAccessFile(pipe, "rw").also { outputPorts += it }.fd
    }

    /** The keyboard sends [packet] on every opened output port. */
    fun play(packet: ByteArray) = outputPorts.forEach { it.write(packet) }

    companion object {
        private var ids = 100

        fun device(type: Int, name: String, inputs: Int = 1, outputs: Int = 1, properties: Bundle = Bundle()) =
            MidiDeviceInfo(type, ids++, inputs, outputs, Array(inputs) { "in$it" }, Array(outputs) { "out$it" },
                properties.apply { putString(MidiDeviceInfo.PROPERTY_PRODUCT, name) }, false, MidiDeviceInfo.PROTOCOL_UNKNOWN)

        fun bluetoothInfo(device: BluetoothDevice) = device(MidiDeviceInfo.TYPE_BLUETOOTH, device.address,
            properties = Bundle().apply { putParcelable(MidiDeviceInfo.PROPERTY_BLUETOOTH_DEVICE, device) })

        /** One packet as a device's output port carries it: type DATA, the MIDI bytes, then the timestamp (little-endian). */
        fun packet(timestampNanos: Long, vararg midi: Int) =
            byteArrayOf(1) + ByteArray(midi.size) { midi[it].toByte() } + ByteArray(8) { (timestampNanos shr (8 * it)).toByte() }

        /** Lets the MIDI executor thread and the main looper run until [done]. */
        fun settle(done: () -> Boolean = { false }) {
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
        }

        /** MediaMIDIDevices is process-wide and opens its MidiManager once: each test starts it afresh. */
        fun resetRegistry() {
            MediaMIDIDevices::class.java.getDeclaredField("midiManager").apply { isAccessible = true }.set(null, null)
            (MediaMIDIDevices::class.java.getDeclaredField("midiDevices").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        }
    }
}
