/*
 * Runs the same connect-then-resume step as the on-add path, for a device handled in a catch-up
 * pass. Only a Success reaches resumeBTScanAndConnect, and other results are logged.
 */
package com.dralanex.solsania.service.devicestatusservice

import android.media.midi.MidiDeviceInfo

import com.dralanex.solsania.util.logger.SLog

import kotlinx.coroutines.CompletableDeferred

private suspend inline fun connectCatchUpBTDevice(
    deferred: CompletableDeferred<SMPDeviceStatusBTConnectResult>,
    provider: SMPDeviceStatusServiceProviderInternal,
    device: MidiDeviceInfo,
) {
    // Skips connecting when the deferred is already completed, so no attempt follows a delivered
    // result.
    if (deferred.isCompleted) return
    val btResult =
        provider.connectBTDeviceInfo(device)
    if (btResult is SMPDeviceStatusBTConnectResult.Success) {
        provider.resumeBTScanAndConnect(btResult)
    } else {
        SLog.i(
            title = "SMPDeviceStatusServiceProviderInternal",
            message = "scanAndConnectToBTDevice: catch-up connect attempt failed ($btResult), continuing to wait",
        )
    }
}
