/*
 * Tries a Bluetooth connection to a device reported as added and passes the result to the
 * provider's resume step only when it is a Success. Any other result is logged, and the scan keeps
 * waiting.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

import com.dralanex.solsania.util.logger.SLog

import kotlinx.coroutines.CompletableDeferred

private suspend inline fun connectBTDeviceOnAdd(
    deferred: CompletableDeferred<SMPDeviceStatusBTConnectResult>,
    provider: SMPDeviceStatusServiceProviderInternal,
    device: MidiDeviceInfo,
) {
    // Once the deferred is completed, later added devices cause no further connection attempt.
    if (deferred.isCompleted) return
    val btResult =
        provider.connectBTDeviceInfo(device)
    if (btResult is SMPDeviceStatusBTConnectResult.Success) {
        provider.resumeBTScanAndConnect(btResult)
    } else {
        SLog.i(
            title = "SMPDeviceStatusServiceProviderInternal",
            message = "scanAndConnectToBTDevice: connect attempt failed ($btResult), continuing to wait",
        )
    }
}
