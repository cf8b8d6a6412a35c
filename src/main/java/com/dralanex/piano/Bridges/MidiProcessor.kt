/*
 * Connects a MediaMIDI instance to React Native, so JavaScript can start and stop MIDI, list
 * devices and receive note and device-change events. The three MIDI flows are collected on a
 * main-thread scope from the moment the module is constructed. Each collected item becomes a named
 * device event sent to JavaScript. Ports are always opened after setUp and closed before tearDown,
 * both here and in the device-change handler. invalidate cancels the scope before releasing the
 * MIDI objects.
 */
package com.dralanex.piano.Bridges

import android.media.midi.MidiDeviceInfo
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dralanex.solsania.model.systemtiming.executor.timer.TimerExecutor
import com.dralanex.solsania.model.systemtiming.time.date.DateSystemTiming
import com.dralanex.solsania.view.midi.embeded.MediaMIDI
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MidiProcessor(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    /**
     * Uses the Main dispatcher, so the flow callbacks and their emits run on the main thread;
     * cancelling this scope in invalidate ends all three collectors.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val midi =
        MediaMIDI(DateSystemTiming(TimerExecutor()),
            scope)

    init {
        // Collection starts at construction, before JavaScript calls start, and each collector
        // lives until the scope is cancelled.
        midi.deviceChangeStream.onEach(::sendMIDISetupChanged).launchIn(scope)
        midi.noteOnStream.onEach(::onNoteOn).launchIn(scope)
        midi.noteOffStream.onEach(::onNoteOff).launchIn(scope)
    }

    @ReactMethod
    fun start(promise: Promise) {
        // Ports are opened only after setUp; stop undoes the two steps in reverse order.
        midi.setUp()
        midi.openOutputPorts()
        promise.resolve(null)
    }

    @ReactMethod
    fun stop(promise: Promise) {
        midi.closeOutputPorts()
        midi.tearDown()
        promise.resolve(null)
    }

    @ReactMethod
    fun enableSound() {
    }

    @ReactMethod
    fun disableSound() {
    }

    @ReactMethod
    fun getConnectedDevices(promise: Promise) {
        // Each device becomes a map of four strings, and no devices resolve to an empty array.
        val array = midi.devices.map { asMap(it) }
        promise.resolve(Arguments.makeNativeArray(array))
    }

    @ReactMethod
    fun isBTLEMidiConnected(promise: Promise) {
        // Resolves true if at least one listed device is Bluetooth, and false when the list is
        // empty.
        promise.resolve(midi.devices.any { it.type == MidiDeviceInfo.TYPE_BLUETOOTH })
    }

    @ReactMethod
    fun supportedEvents(promise: Promise) {
        // These names match the strings passed to emit by sendNoteEvent and sendMIDISetupChanged.
        val array = Arguments.createArray()
        array.pushString("noteOn")
        array.pushString("noteOff")
        array.pushString("MIDISetupChange")
        promise.resolve(array)
    }

    private fun onNoteOn(event: MediaMIDI.Event) {
        // The event's data1 byte is forwarded as the pitch.
        sendNoteEvent("noteOn", event.data1)
    }

    private fun onNoteOff(event: MediaMIDI.Event) {
        sendNoteEvent("noteOff", event.data1)
    }

    private fun sendNoteEvent(name: String, note: Byte) {
        // The time is wall-clock milliseconds from Date, taken when the event is sent rather than
        // when the device produced it, and converted to Double for the bridge map.
        val map =
            Arguments.makeNativeMap(
                mapOf(
                    "pitch" to note,
                    "time" to Date().time.toDouble(),
                )
            )
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(name, map)
    }

    // Reopens the MIDI ports for the new device set and reports the connection state to JS
    private fun sendMIDISetupChanged(devices: List<MidiDeviceInfo>) {
        // Ports are closed and torn down on every change, including additions, so the setup is
        // rebuilt from scratch; with an empty list it stays torn down.
        midi.closeOutputPorts()
        midi.tearDown()
        if (devices.isNotEmpty()) {
            midi.setUp()
            midi.openOutputPorts()
        }

        // Both flags are read from midi.devices after the rebuild, not from the devices argument.
        val map = Arguments.makeNativeMap(
            mapOf(
                "hasConnection" to midi.devices.isNotEmpty(),
                "hasBluetoothConnection" to midi.devices.any { it.type == MidiDeviceInfo.TYPE_BLUETOOTH }
            )
        )
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("MIDISetupChange", map)
    }

    /**
     * orEmpty turns any missing property into an empty string, so every key is always present in
     * the map.
     */
    private fun asMap(info: MidiDeviceInfo): Map<String, String> {
        return mapOf(
            "name" to info.properties.getString("name").orEmpty(),
            "displayName" to info.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT).orEmpty(),
            "manufacturer" to info.properties.getString(MidiDeviceInfo.PROPERTY_MANUFACTURER).orEmpty(),
            "model" to info.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT).orEmpty()
        )
    }

    override fun getName(): String {
        // This is the name JavaScript uses to find the module among the native modules.
        return "MidiProcessor"
    }

    override fun invalidate() {
        // The scope is cancelled first, so no flow callback runs while the ports close and the
        // MIDI objects are torn down.
        scope.cancel()
        midi.closeOutputPorts()
        midi.tearDown()
        super.invalidate()
    }
}
