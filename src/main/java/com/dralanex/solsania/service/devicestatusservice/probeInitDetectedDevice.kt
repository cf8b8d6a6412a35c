package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

/**
 * Sends a probe with a 2000 ms timeout; the probe's result is not used.
 */
private suspend inline fun probeInitDetectedDevice(
    provider: SMPDeviceStatusServiceProviderInternal,
    device: MidiDeviceInfo,
) {
    // probe the device to check if it's a valid SMP device
    provider.probeDevice(
        midiDeviceInfo = device,
        timeoutMillis = 2000L,
    )
}
