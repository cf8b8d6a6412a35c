/*
 * Keeps one app-wide set of opened Android MIDI devices and reports each open and close on shared
 * flows. initialize must run first. It gets the MidiManager, registers the device callback and
 * opens every non-Bluetooth device already present; until then both connect overloads throw
 * DeviceNotSupportMIDIFeatureException. Devices opened through either connect overload are added
 * to the set under devicesLock and announced on deviceConnectedFlow from a main-thread coroutine.
 * The removal callback and removeBluetoothDevices take devices out, close them and announce them
 * on deviceDisconnectedFlow. Bluetooth devices are never opened automatically and join the set
 * only through the BluetoothDevice overload of connect.
 */
package com.dralanex.solsania.view.midi.embeded

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.pm.PackageManager
import android.media.midi.MidiDevice
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresPermission
import com.dralanex.solsania.errors.DeviceNotSupportMIDIFeatureException
import com.dralanex.solsania.extension.bluetoothDevice
import com.dralanex.solsania.extension.TAG
import com.dralanex.solsania.util.logger.SLog
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object MediaMIDIDevices {

    /**
     * Emissions are launched here rather than awaited, so the MIDI callbacks never suspend while
     * subscribers collect.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main)
    /**
     * Guards midiDevices, which is touched from the callback executor, the main looper and the
     * caller's thread.
     */
    private val devicesLock = Any()
    private var midiManager: MidiManager? = null
    private val midiDevices = mutableSetOf<MidiDevice>()

    /**
     * Built with no replay and no buffer, so an event emitted while nobody is collecting is lost.
     */
    internal val deviceConnectedFlow = MutableSharedFlow<MidiDevice>()
    internal val deviceDisconnectedFlow = MutableSharedFlow<MidiDevice>()

    val deviceConnectedSteam: Flow<MidiDevice> get() = deviceConnectedFlow.asSharedFlow()
    val deviceDisconnectedStream: Flow<MidiDevice> get() = deviceDisconnectedFlow.asSharedFlow()
    /**
     * Returns a copy taken under the lock, so later connects or removals do not change a list
     * already handed out.
     */
    val connectedDevices: List<MidiDevice> get() = synchronized(devicesLock) { midiDevices.toList() }

    @SuppressLint("MissingPermission")
    private val deviceCallback: MidiManager.DeviceCallback = object :
        MidiManager.DeviceCallback() {

        // Runs on the single-thread executor from API 33 on, and on the main looper before that.
        override fun onDeviceAdded(device: MidiDeviceInfo?) {
            device?.let {
                if (it.type != MidiDeviceInfo.TYPE_BLUETOOTH) {
                    connect(it)
                }
            }
        }

        override fun onDeviceRemoved(deviceInfo: MidiDeviceInfo?) {
            // Matching and removal happen inside one lock so the set never holds a device that is
            // being closed here. Closing and emitting happen after the lock is released.
            val disconnected = synchronized(devicesLock) {
                midiDevices.filter { device ->
                    device.info?.id == deviceInfo?.id
                }.also { list ->
                    midiDevices.removeAll(list.toSet())
                }
            }
            for (device in disconnected) {
                try {
                    device.close()
                } catch (e: Exception) {
                    SLog.i(TAG, "onDeviceRemoved: close failed: ${e.message}")
                }
                scope.launch {
                    deviceDisconnectedFlow.emit(device)
                }
            }
        }
    }

    /**
     * Runs the API 33+ device callbacks one at a time, off the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    @Throws(
        DeviceNotSupportMIDIFeatureException::class,
        SecurityException::class
    )
    @SuppressLint("MissingPermission")
    fun initialize(context: Context) {
        // A second call after success does nothing. Without FEATURE_MIDI it returns quietly and
        // leaves midiManager null, so connect throws later.
        if (midiManager == null) {
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_MIDI)) {
                midiManager = (context.getSystemService(Context.MIDI_SERVICE) as? MidiManager)

                if(midiManager == null) {
                    throw DeviceNotSupportMIDIFeatureException()
                }

                // API 33 (TIRAMISU) and later register only for the byte-stream transport.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    midiManager?.registerDeviceCallback(
                        MidiManager.TRANSPORT_MIDI_BYTE_STREAM,
                        executor,
                        deviceCallback
                    )
                    // Devices attached before registration are opened here, skipping Bluetooth
                    // ones as onDeviceAdded does.
                    midiManager?.getDevicesForTransport(MidiManager.TRANSPORT_MIDI_BYTE_STREAM)?.forEach {
                        if (it.type != MidiDeviceInfo.TYPE_BLUETOOTH) {
                            connect(it)
                        }
                    }
                } else {
                    midiManager?.registerDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
                    (midiManager?.devices)?.forEach {
                        if (it.type != MidiDeviceInfo.TYPE_BLUETOOTH) {
                            connect(it)
                        }
                    }
                }

            }

        }
    }

    @Throws(DeviceNotSupportMIDIFeatureException::class)
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun connect(
        bleDevice: BluetoothDevice,
        result: (Result<MidiDevice>.() -> Unit)? = null
    ) {
        // Makes openBluetoothDevice deliver its listener, and so result, on the main thread.
        val handler = Handler(Looper.getMainLooper())
        // Throws before any Bluetooth work when initialize has not produced a manager.
        val midiManagerInstance = midiManager ?: throw DeviceNotSupportMIDIFeatureException()
        midiManagerInstance.openBluetoothDevice(bleDevice,
            { device ->
                if(device != null) {
                    synchronized(devicesLock) {
                        midiDevices.add(device)
                    }
                    scope.launch {
                        deviceConnectedFlow.emit(device)
                    }
                    // result runs with the Result as its receiver. Because the emit is launched,
                    // result may run before subscribers see the device.
                    result?.invoke(Result.success(device))
                } else {
                    result?.invoke(Result.failure(Throwable("Unable to open device")))
                }
            } , handler)
    }

    @Throws(DeviceNotSupportMIDIFeatureException::class)
    fun connect(
        device: MidiDeviceInfo,
        result: (Result<MidiDevice>.() -> Unit)? = null
    ) {
        // Returns without ever invoking result, so a caller waiting on it gets no answer for
        // virtual devices.
        if (device.type == MidiDeviceInfo.TYPE_VIRTUAL) {
            // Virtual devices are not supported
            SLog.i(TAG, "MediaMIDIDevices: not supported virtual device (($device))")
            return
        }
        SLog.i(TAG, "MediaMIDIDevices: will connect device (($device))")
        val handler = Handler(Looper.getMainLooper())
        // This sits outside the try, so a missing manager throws to the caller instead of reaching
        // result.
        val midiManagerInstance = midiManager ?: throw DeviceNotSupportMIDIFeatureException()
        // Exceptions thrown synchronously by openDevice are passed to result as a failure rather
        // than propagated.
        try {
            midiManagerInstance.openDevice(
                device,
                { d ->
                    if (d != null) {
                        synchronized(devicesLock) {
                            midiDevices.add(d)
                        }
                        scope.launch {
                            deviceConnectedFlow.emit(d)
                        }
                        result?.invoke(Result.success(d))
                    } else {
                        result?.invoke(Result.failure(Throwable("Unable to open device")))
                    }
                },
                handler
            )
        } catch (e: Exception) {
            SLog.e(TAG, "Exception while opening device: $e")
            result?.invoke(Result.failure(e))
        }

    }

    /**
     * Only closes the devices; this method neither removes them from midiDevices nor emits on
     * deviceDisconnectedFlow.
     */
    fun disconnect(bleDevice: BluetoothDevice) {
        // Close matching MIDI devices by their underlying BluetoothDevice if available
        val toClose = synchronized(devicesLock) {
            midiDevices.filter { d ->
                val dev = d.info?.bluetoothDevice
                // Devices whose info or Bluetooth device is null give a null address and do not
                // match.
                dev?.address == bleDevice.address
            }
        }
        for (d in toClose) {
            try {
                d.close()
            } catch (e: Exception) {
                SLog.i(TAG, "disconnect: close failed: ${e.message}")
            }
        }
    }

    /**
     * Remove all currently connected Bluetooth MIDI devices from our internal registry and emit disconnect events.
     * Optionally filter which Bluetooth devices to remove.
     * Returns the number of removed devices.
     */
    fun removeBluetoothDevices(matching: ((MidiDevice) -> Boolean)? = null): Int {
        // Filtering and removal share one lock, so a concurrent call cannot pick up the same
        // devices.
        val toRemove = synchronized(devicesLock) {
            midiDevices.filter { d ->
                val isBt = d.info?.type == MidiDeviceInfo.TYPE_BLUETOOTH
                if (!isBt) return@filter false
                // A null matching removes every Bluetooth device. For example, with three open
                // devices of which two are Bluetooth, the call removes those two and returns 2.
                matching?.invoke(d) ?: true
            }.also { list ->
                midiDevices.removeAll(list.toSet())
            }
        }

        // Returning early skips both closing and emitting.
        if (toRemove.isEmpty()) return 0

        for (d in toRemove) {
            try {
                d.close()
            } catch (e: Exception) {
                SLog.i(TAG, "removeBluetoothDevices: close failed: ${e.message}")
            }
            // One disconnect event is launched per removed device, even when its close failed.
            scope.launch { deviceDisconnectedFlow.emit(d) }
        }
        return toRemove.size
    }

}
