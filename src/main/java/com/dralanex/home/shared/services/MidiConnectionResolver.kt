package com.dralanex.home.shared.services

import com.dralanex.home.shared.services.log.Log
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * Startup MIDI resolution: any cable/registered MIDI short-circuits BT;
 * otherwise BT reconnect via BLE SMP.
 */
class MidiConnectionResolver(
    private val midiInfoService: MidiInfoService,
    private val smpDeviceStatusService: SMPDeviceStatusService?,
) {
    companion object {
        private const val TAG = "MidiConnectionResolver"
        const val DEFAULT_BT_TIMEOUT_MS = 4_000L
        private const val CABLE_POLL_INTERVAL_MS = 250L
        // Brief pause after MIDI subsystem restart before the BLE SMP scan.
        private const val MIDI_RESTART_SETTLE_MS = 500L
    }

    /**
     * @param btTimeoutMs max BLE SMP scan when no cable MIDI is registered.
     * @param cableWaitMs poll window for cable/registered MIDI before falling back to BT.
     * @param restartMidiBeforeBt when true, restarts the MIDI input subsystem before BT fallback.
     * @return `true` if cable MIDI is present or BT reconnect succeeded, otherwise `false`.
     */
    suspend fun resolveMidiConnection(
        btTimeoutMs: Long = DEFAULT_BT_TIMEOUT_MS,
        cableWaitMs: Long = 0L,
        restartMidiBeforeBt: Boolean = false,
    ): Boolean {
        // With the default cableWaitMs of 0 this checks once and returns without delaying.
        val cableDevices = pollForConnectedMidiDevices(timeoutMs = cableWaitMs)
        if (cableDevices.isNotEmpty()) {
            Log.i(TAG, "resolveMidiConnection: cable/registered MIDI present -> $cableDevices")
            return true
        }

        val smp = smpDeviceStatusService
        // Without an SMP service there is no BT fallback, so no cable MIDI means false.
        if (smp == null) {
            Log.i(TAG, "resolveMidiConnection: no cable MIDI and no SMP service -> false")
            return false
        }

        try {
            if (restartMidiBeforeBt) {
                Log.i(TAG, "resolveMidiConnection: no cable -> restarting MIDI subsystem before BT")
                midiInfoService.restartMidiSubsystem()
                // The restart runs only when BT is the next step, and the pause lets it settle
                // before scanning.
                delay(MIDI_RESTART_SETTLE_MS)
            }
            val result = smp.scanAndConnectToBTDevice(btTimeoutMs)
            Log.i(TAG, "resolveMidiConnection: no cable MIDI, BT reconnect -> $result")
            // Only Success counts; every other BT result maps to false.
            return result is SMPDeviceStatusService.BTConnectResult.Success
        } catch (e: CancellationException) {
            smp.forceStopScanAndConnectToBTDevice()
            throw e
        }
    }

    private suspend fun pollForConnectedMidiDevices(timeoutMs: Long): List<String> {
        var elapsed = 0L
        while (true) {
            // Refresh precedes each read so devices attached during the window are picked up.
            midiInfoService.refreshMidiInputs()
            val devices = midiInfoService.getConnectedMidiDevices()
            if (devices.isNotEmpty()) return devices
            if (elapsed >= timeoutMs) return emptyList()
            // The last sleep is clipped to the remaining time: a 600 ms timeout waits 250, 250,
            // then 100, then checks once more.
            val interval = minOf(CABLE_POLL_INTERVAL_MS, timeoutMs - elapsed)
            delay(interval)
            elapsed += interval
        }
    }
}
