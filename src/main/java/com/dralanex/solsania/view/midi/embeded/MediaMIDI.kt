/*
 * Connects Android MIDI devices to coroutine flows. It opens ports on devices reported by
 * MediaMIDIDevices, turns incoming bytes into note on, note off and control change events, and
 * writes raw bytes to every open input port. setUp must run first so that devices connecting later
 * get the kinds of ports already enabled, and devices that disconnect have their ports closed. One
 * shared MidiReceiver is connected to every opened output port, and it hands each parsed event to
 * a coroutine in the given scope for emission. tearDown cancels the device listeners and closes
 * all ports and devices.
 */
package com.dralanex.solsania.view.midi.embeded

import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiInputPort
import android.media.midi.MidiOutputPort
import android.media.midi.MidiReceiver
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.model.systemtiming.time.SystemTiming
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MediaMIDI(private val systemTiming: SystemTiming, private val scope: CoroutineScope)   {
    // Observable flows
    private var deviceConnectedJob: Job? = null
    private var deviceDisconnectedJob: Job? = null

    internal val noteOnFlow = MutableSharedFlow<Event>()
    internal val noteOffFlow = MutableSharedFlow<Event>()
    private val controlChangeFlow = MutableSharedFlow<Event>()
    private val deviceChangeFlow = MutableSharedFlow<List<MidiDeviceInfo>>()

    private val midiDevices = mutableListOf<MidiDevice>()
    private val outputPorts = mutableListOf<DevicePorts<MidiOutputPort>>()
    private val inputPorts = mutableListOf<DevicePorts<MidiInputPort>>()

    // Ports event listeners
    private data class PendingEvent(val event: (MidiDevice) -> Unit)
    /**
     * Set by openOutputPorts() and cleared by closeOutputPorts(). While it is true, newly
     * connected devices get their output ports opened. openOutputPortsEnabled does the same job
     * for input ports, through openInputPorts().
     */
    private var openInputPortsEnabled = false
    private var openOutputPortsEnabled = false
    private var pendingOpenOutputPort: PendingEvent? = null

    /**
     * Pairs a device with the ports opened on it. Depending on T, outputPorts holds input or
     * output ports, and it may be empty when no port could be opened.
     */
    private data class DevicePorts<T>(
        val midiDevice: MidiDevice,
        val outputPorts: List<T>
    )

    /**
     * One parsed channel message. channel is the low nibble of the status byte (0 to 15), data1 is
     * the note or controller number, data2 is the velocity or value, and timestamp is the receiver
     * timestamp converted to seconds.
     */
    data class Event(
        val channel: Byte,
        val data1: Byte,
        val data2: Byte,
        val timestamp: Double
    )

    /**
     * Read-only views of the backing flows. Those flows have no replay or buffer, so events
     * emitted while nobody collects are lost.
     */
    val noteOnStream: Flow<Event>
        get() = noteOnFlow.asSharedFlow()
    val noteOffStream: Flow<Event>
        get() = noteOffFlow.asSharedFlow()
    val controlChangeStream: Flow<Event>
        get() = controlChangeFlow.asSharedFlow()
    val deviceChangeStream: Flow<List<MidiDeviceInfo>>
        get() = deviceChangeFlow.asSharedFlow()

    fun setUp() {
        /**
         * The connect handler opens only the kinds of ports that are currently enabled. Both
         * handlers then emit the refreshed device list on deviceChangeFlow.
         */
        deviceConnectedJob = MediaMIDIDevices.deviceConnectedSteam.onEach { newDevice ->

            if (openInputPortsEnabled) {
                openOutputPorts(newDevice)
            }
            if (openOutputPortsEnabled) {
                openInputPorts(newDevice)
            }

            deviceChangeFlow.emit(devices)
        }.launchIn(scope)

        deviceDisconnectedJob = MediaMIDIDevices.deviceDisconnectedStream.onEach { device ->
            closeOutputPorts(device)
            closeInputPorts(device)
            deviceChangeFlow.emit(devices)
        }.launchIn(scope)
    }

    val devices: List<MidiDeviceInfo>
        get() = MediaMIDIDevices.connectedDevices.map { it.info }

    /**
     * The enable flags are not reset, so after a new setUp, newly connected devices still get
     * ports of the kinds enabled before.
     */
    fun tearDown() {
        deviceConnectedJob?.cancel()
        deviceDisconnectedJob?.cancel()
        pendingOpenOutputPort = null

        for (ports in outputPorts) {
            closeOutputPorts(ports)
        }
        outputPorts.clear()
        for (ports in inputPorts) {
            closeInputPorts(ports)
        }
        inputPorts.clear()

        for (device in midiDevices) {
            device.close()
        }
        midiDevices.clear()
    }

    /**
     * Enables output ports for devices that connect later and opens them now on every connected
     * device. Each call appends a new DevicePorts entry for each device.
     */
    fun openOutputPorts() {
        openInputPortsEnabled = true

        for (device in MediaMIDIDevices.connectedDevices) {
            openOutputPorts(device)
        }
    }

    fun closeOutputPorts() {
        openInputPortsEnabled = false

        for (ports in outputPorts) {
            closeOutputPorts(ports)
        }
        outputPorts.clear()
    }

    fun openInputPorts() {
        openOutputPortsEnabled = true

        for (device in MediaMIDIDevices.connectedDevices) {
            openInputPorts(device)
        }
    }

    fun closeInputPorts() {
        openOutputPortsEnabled = false

        for (ports in inputPorts) {
            closeInputPorts(ports)
        }
        inputPorts.clear()
    }

    /**
     * Writes the same bytes to every opened input port of every device. The list is converted to a
     * byte array once per port.
     */
    fun sendEvent(event: List<Byte>) {
        for (devicePorts in inputPorts) {
            for (port in devicePorts.outputPorts) {
                port.send(event.toByteArray(), 0, event.size)
            }
        }
    }

    /**
     * Opens each output port index of the device and connects the shared receiver, so incoming
     * messages reach the parser. Indices that return null are left out.
     */
    private fun openOutputPorts(device: MidiDevice) {
        val outputPorts = mutableListOf<MidiOutputPort>()
        for (i in 0 until device.info.outputPortCount) {
            val outputPort = device.openOutputPort(i)
            if (outputPort != null) {
                outputPort.connect(midiReceiver)
                outputPorts.add(outputPort)
            }
        }

        this.outputPorts.add(DevicePorts(device, outputPorts))
    }

    /**
     * Virtual devices are logged and skipped, so sendEvent never writes to them.
     */
    private fun openInputPorts(device: MidiDevice) {
        if (device.info.type == MidiDeviceInfo.TYPE_VIRTUAL) {
            SLog.i(TAG,"MediaMIDIDevices: not supported virtual device ((${device}))")
            return
        }

        val inputPorts = mutableListOf<MidiInputPort>()
        for (i in 0 until device.info.inputPortCount) {
            val iPort = device.openInputPort(i)
            if (iPort != null) {
                inputPorts.add(iPort)
            }
        }

        this.inputPorts.add(DevicePorts(device, inputPorts))
    }

    private fun closeOutputPorts(device: MidiDevice) {
        // Matches on the device info id and removes only the first matching entry.
        val ports = outputPorts.find { it.midiDevice.info.id == device.info.id }
        if (ports != null) {
            closeOutputPorts(ports)
            outputPorts.remove(ports)
        }
    }

    private fun closeOutputPorts(ports: DevicePorts<MidiOutputPort>) {
        for (port in ports.outputPorts) {
            // The receiver is disconnected before the port is closed, so it stops getting messages
            // from that port.
            port.disconnect(midiReceiver)
            port.close()
        }
    }

    private fun closeInputPorts(device: MidiDevice) {
        val ports = inputPorts.find { it.midiDevice.info.id == device.info.id }
        if (ports != null) {
            closeInputPorts(ports)
            inputPorts.remove(ports)
        }
    }

    private fun closeInputPorts(ports: DevicePorts<MidiInputPort>) {
        for (port in ports.outputPorts) {
            port.close()
        }
    }

    /**
     * Event listener that receives all the MIDI events sent from connected devices.
     */
    private val midiReceiver: MidiReceiver = object : MidiReceiver() {
        override fun onSend(msg: ByteArray?, offset: Int, count: Int, timestamp: Long) {
            if (msg == null) {
                return
            }
            // Rejects a range that falls outside the array, for example offset 2 and count 3 on a
            // 4-byte array.
            if(offset < 0 || count < 0 || count + offset > msg.size) {
                SLog.d(TAG, "Invalid MIDI msg received")
                return
            }

            // Holds the last status byte seen, so running status works: the bytes 0x90 0x3C 0x64
            // 0x3E 0x64 give two note-on events on channel 0, for notes 0x3C and 0x3E. The value
            // -1 means no status byte has been seen yet in this call.
            var runningStatus = -1
            var currentPosition = offset
            var opcode: Int
            var channel: Byte
            while (currentPosition < offset + count) {
                opcode = msg[currentPosition].toInt() and 0xFF
                if (opcode and 0x80 != 0) {
                    runningStatus = opcode
                    currentPosition++
                }

                if (runningStatus == -1) {
                    // Data byte without a preceding status byte: skip it
                    currentPosition++
                    continue
                }

                // Compare the command as a signed byte, like the status constants
                opcode = runningStatus.toByte().toInt() and STATUS_COMMAND_MASK.toInt()
                // For example, status 0x93 gives channel 3.
                channel = (runningStatus and STATUS_CHANNEL_MASK.toInt()).toByte()
                // Both sides are sign-extended. Status 0x93 becomes -109, and masking it with -16
                // gives -112, which equals STATUS_NOTE_ON.toInt().
                if (opcode == STATUS_NOTE_OFF.toInt()) {
                    // Both data bytes must lie inside the range. If only one remains, no event is
                    // sent, and the step of two below moves past the end, which ends the loop.
                    if(currentPosition + 1 < offset + count) {
                        onNoteOff(channel, msg[currentPosition], msg[currentPosition + 1], timestamp)
                    }

                } else if (opcode == STATUS_NOTE_ON.toInt()) {
                    if(currentPosition + 1 < offset + count) {
                        onNoteOn(channel, msg[currentPosition], msg[currentPosition + 1], timestamp)
                    }
                } else if (opcode == STATUS_CONTROL_CHANGE.toInt()) {
                    if(currentPosition + 1 < offset + count) {
                        val controller = (msg[currentPosition].toInt() and 0xFF)
                        // Messages for controller 88 are consumed but not emitted.
                        if(controller != HIGH_RESOLUTION_VELOCITY_CONTROLLER) {
                            onControlChange(channel, msg[currentPosition], msg[currentPosition + 1], timestamp)
                        }
                    }
                } else {
                    // Any other command, such as program change or a system message, is skipped
                    // one byte at a time. Its data bytes also land here, because running status
                    // still holds that command.
                    currentPosition++
                    continue
                }

                // Moves past the two data bytes of the handled message.
                currentPosition += 2
            }
        }
    }

    private val HIGH_RESOLUTION_VELOCITY_CONTROLLER = 88

    private fun onNoteOff(channel: Byte, noteIndex: Byte, velocity: Byte, timestamp: Long) {
        SLog.d(TAG, "Note off: note $noteIndex, velocity $velocity")
        // emit is a suspend call and onSend is not, so each event is emitted from its own
        // coroutine in scope.
        scope.launch {
            noteOffFlow.emit(Event(channel, noteIndex, velocity, nanosToSeconds(timestamp)))
        }
    }

    private fun onNoteOn(channel: Byte, noteIndex: Byte, velocity: Byte, timestamp: Long) {
        SLog.d(TAG, "Note on: note $noteIndex, velocity $velocity")
        scope.launch {
            // A note on with velocity 0 is reported as a note off, following the MIDI convention.
            if (velocity.toInt() == 0) {
                noteOffFlow.emit(Event(channel, noteIndex, velocity, nanosToSeconds(timestamp)))
            } else {
                noteOnFlow.emit(Event(channel, noteIndex, velocity, nanosToSeconds(timestamp)))
            }
        }
    }

    private fun onControlChange(channel: Byte, controller: Byte, value: Byte, timestamp: Long) {
        SLog.d(TAG, "Program change: controller $controller, value $value")
        scope.launch {
            controlChangeFlow.emit(Event(channel, controller, value, nanosToSeconds(timestamp)))
        }
    }

    /**
     * For example, 1_500_000_000 ns becomes 1.5 s.
     */
    internal fun nanosToSeconds(nanos: Long): Double = nanos / 1_000_000_000.0

    /**
     * The status masks and commands are stored as signed bytes. The parser widens them with
     * toInt() before masking and comparing.
     */
    private companion object {
        @Deprecated("the absolute usefulness is unknown :(")
        const val STATUS_COMMAND_MASK = 0xF0.toByte()
        @Deprecated("temporal")
        const val STATUS_CHANNEL_MASK = 0x0F.toByte()

        @Deprecated("temporal")
        const val STATUS_NOTE_ON = 0x90.toByte()
        @Deprecated("temporal")
        const val STATUS_NOTE_OFF = 0x80.toByte()
        @Deprecated("temporal")
        const val STATUS_CONTROL_CHANGE = 0xB0.toByte()
    }
}
