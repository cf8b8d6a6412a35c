/*
 * Probes a scanned device with a 2000 ms timeout and USB auto-connect enabled. It completes the
 * shared deferred with a Success, so the first successful probe wins.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

import kotlinx.coroutines.CompletableDeferred

private suspend inline fun probeScannedDevice(
    provider: SMPDeviceStatusServiceProviderInternal,
    connectionResult: CompletableDeferred<SMPDeviceStatusScanAndConnectResult>,
    device: MidiDeviceInfo,
) {
    // Skips probing when another device has already produced the result.
    if (connectionResult.isCompleted) return

    val probeResult =
        provider.probeDevice(
            midiDeviceInfo = device,
            timeoutMillis = 2000L,
            shouldAutoConnectUSB = true,
        )

    // Completion is checked again after the suspending probe, since another probe may have
    // finished meanwhile.
    if (probeResult is SMPDeviceStatusScanAndConnectResult.Success &&
        !connectionResult.isCompleted
    ) {
        connectionResult.complete(probeResult)
    }
}
