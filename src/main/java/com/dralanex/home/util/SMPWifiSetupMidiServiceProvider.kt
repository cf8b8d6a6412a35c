/*
 * Waits until a MIDI device whose product property exactly equals the given id is present, first
 * by checking devices already connected and then by listening for hotplug events, all bounded by a
 * timeout. scanForSMPDevice suspends on a continuation that coroutines launched in mutexScope
 * store as activeContinuation, so forceStopScanning or a later scan can end it early. On API 33
 * and above, one callback is registered for each of two transports, and the wrapper is tracked in
 * packetCallbacks so that unregistering removes both. The scan yields false when MIDI is
 * unavailable, on timeout, or when it is force-stopped.
 */
package com.dralanex.home.util

import android.content.Context
import android.media.midi.MidiDeviceInfo
import android.media.midi.MidiManager
import android.os.Build
import android.util.Log
import com.dralanex.home.shared.services.SMPWifiSetupMidiService
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SMPWifiSetupMidiServiceProvider(
    private val context: Context,
    private val coroutineContext: CoroutineContext
) : SMPWifiSetupMidiService {
    /**
     * This is null when the system provides no MIDI service, in which case every helper returns
     * early and scanning reports false.
     */
    private val midiManager: MidiManager? by lazy { context.getSystemService(Context.MIDI_SERVICE) as? MidiManager }
    /**
     * Built from the same context as the scan, and used only for the short jobs that swap or clear
     * activeContinuation.
     */
    private val mutexScope = CoroutineScope(coroutineContext)

    /**
     * Holds the continuation of the scan in progress; a new scan cancels the one stored here
     * before replacing it.
     */
    private var activeContinuation: CancellableContinuation<Boolean>? = null
    /**
     * Maps each callback given to registerDeviceCallback to the wrapper registered for universal
     * MIDI packets, so unregistering the original can also reach the wrapper.
     */
    private val packetCallbacks = ConcurrentHashMap<MidiManager.DeviceCallback, MidiManager.DeviceCallback>()
    /**
     * Held only in forceStopScanning.
     */
    private val mutex = Mutex()

    companion object {
        private const val TAG = "SMPWifiSetupMidiService"
    }

    override suspend fun scanForSMPDevice(
        deviceId: String,
        timeOutInMillis: Long
    ): Boolean = withContext(coroutineContext) {
        Log.i(TAG, "Starting scan for device: $deviceId with timeout: ${timeOutInMillis}ms")
        if (midiManager == null) {
            Log.i(TAG, "MIDI unavailable on this device — cannot scan")
            return@withContext false
        }

        // Returns null if the time runs out; for example, with a timeout of 5000 and no matching
        // device, the block is cancelled after 5 s and the scan returns false.
        val result = withTimeoutOrNull(timeOutInMillis) {
            var registeredCallback: MidiManager.DeviceCallback? = null
            try {
            suspendCancellableCoroutine<Boolean> { continuation ->
                mutexScope.launch {
                    // This is launched rather than run inline, so the swap can happen after the
                    // device checks below have already run.
                    if (activeContinuation != null) {
                        Log.i(TAG, "Cancelling previous scan")
                        activeContinuation?.cancel()
                    }
                    activeContinuation = continuation
                }

                Log.i(TAG, "Checking already connected devices")
                //gets all connected midi devices
                val devices = getConnectedMidiDevices()
                for (device in devices) {
                    // The isActive check keeps a continuation from being resumed twice, which
                    // would throw.
                    if (matchesDevice(device, deviceId) && continuation.isActive) {
                        Log.i(TAG, "Device already connected: $deviceId")
                        continuation.resume(true)
                        // Returns before any callback is registered, so registeredCallback stays
                        // null and the finally block has nothing to remove.
                        return@suspendCancellableCoroutine
                    }
                }

                Log.i(TAG, "Device not found, registering callbacks to wait for connection")
                //listens for any device connection
                val callback = object : MidiManager.DeviceCallback() {
                    override fun onDeviceAdded(device: MidiDeviceInfo) {
                        val added = device.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT)
                        Log.i(TAG, "Device added: $added")
                        // Repeats the isActive guard, because a device may be reported more than
                        // once or after the scan has ended.
                        if (matchesDevice(device, deviceId) && continuation.isActive) {
                            Log.i(TAG, "Target device connected: $deviceId")
                            continuation.resume(true)
                        }
                    }
                }
                //Registers and unregisters a listener for MIDI device hotplug events
                registerDeviceCallback(callback)
                // Recorded so that the finally block unregisters the callback after a normal
                // resume too, not only on cancellation.
                registeredCallback = callback
                continuation.invokeOnCancellation {
                    try {
                        Log.i(TAG, "Scan cancelled, unregistering callbacks")
                        unregisterDeviceCallback(callback)
                    } catch (e: Exception) {
                        Log.e(TAG, "Error during cancellation cleanup", e)
                    } finally {
                        // Clears the slot only if it still holds this continuation, so a newer
                        // scan's entry survives.
                        mutexScope.launch {
                            if (activeContinuation == continuation) {
                                activeContinuation = null
                            }
                        }
                    }
                }
            }
            } finally {
                // Runs whether the scan found the device, timed out, or was cancelled.
                registeredCallback?.let { unregisterDeviceCallback(it) }
            }
        }

        if (result == null) {
            Log.i(TAG, "Scan timed out for device: $deviceId")
        } else {
            Log.i(TAG, "Scan completed for device: $deviceId, found: $result")
        }

        result ?: false
    }

    /**
     * Returns the currently connected MIDI devices.
     * Uses API 33+ API when available, falls back to deprecated API for older devices.
     */
    private fun getConnectedMidiDevices(): List<MidiDeviceInfo> {
        val manager = midiManager ?: return emptyList()
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val devices = mutableListOf<MidiDeviceInfo>()
            // Devices are listed per transport from API 33 on, so both lists are merged to cover
            // every connected device.
            devices.addAll(manager.getDevicesForTransport(MidiManager.TRANSPORT_MIDI_BYTE_STREAM))
            devices.addAll(manager.getDevicesForTransport(MidiManager.TRANSPORT_UNIVERSAL_MIDI_PACKETS))
            devices
        } else {
            @Suppress("DEPRECATION")
            manager.devices.toList()
        }
    }

    /**
     * Registers a MIDI device callback for hotplug events.
     * Uses API 33+ API when available, falls back to deprecated API for older devices.
     */
    private fun registerDeviceCallback(callback: MidiManager.DeviceCallback) {
        val manager = midiManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            manager.registerDeviceCallback(
                MidiManager.TRANSPORT_MIDI_BYTE_STREAM,
                context.mainExecutor,
                callback
            )
            // Forwards events from the second transport to the same callback, so one handler sees
            // devices from either transport.
            val packetCallback = object : MidiManager.DeviceCallback() {
                override fun onDeviceAdded(device: MidiDeviceInfo) = callback.onDeviceAdded(device)
                override fun onDeviceRemoved(device: MidiDeviceInfo) = callback.onDeviceRemoved(device)
            }
            // Keyed by the original callback, which is the only handle that
            // unregisterDeviceCallback receives.
            packetCallbacks[callback] = packetCallback
            manager.registerDeviceCallback(
                MidiManager.TRANSPORT_UNIVERSAL_MIDI_PACKETS,
                context.mainExecutor,
                packetCallback
            )
        } else {
            @Suppress("DEPRECATION")
            manager.registerDeviceCallback(callback, null)
        }
    }

    /** Unregisters a MIDI device callback. */
    private fun unregisterDeviceCallback(callback: MidiManager.DeviceCallback) {
        val manager = midiManager ?: return
        manager.unregisterDeviceCallback(callback)
        // The map holds a wrapper only on the API 33+ path; on older versions remove returns null
        // and just the single registration is removed.
        packetCallbacks.remove(callback)?.let { manager.unregisterDeviceCallback(it) }
    }

    override suspend fun forceStopScanning() {
        Log.i(TAG, "Force stopping scan")
        // Returns as soon as the job is launched, without waiting for the scan to be resumed.
        mutexScope.launch {
            mutex.withLock {
                activeContinuation?.let {
                    if (it.isActive) {
                        // Resuming with false makes the suspended scan return false, after which
                        // its finally block unregisters the callback.
                        it.resume(false)
                    }
                }
                activeContinuation = null
            }
        }
    }

    private fun matchesDevice(info: MidiDeviceInfo, deviceId: String): Boolean {
        // The comparison is exact and case-sensitive; a device without a product property is
        // treated as having an empty name.
        val product = info.properties.getString(MidiDeviceInfo.PROPERTY_PRODUCT) ?: ""
        return product == deviceId
    }
}
