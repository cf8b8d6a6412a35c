/*
 * Waits timeoutMillis, then resumes the scan with a Timeout failure, and logs only when
 * resumeBTScanAndConnect returns true.
 */
package com.dralanex.solsania.service.devicestatusservice

import com.dralanex.solsania.util.logger.SLog

import kotlinx.coroutines.delay

private suspend inline fun scanAndConnectTimeout(
    timeoutMillis: Long,
    provider: SMPDeviceStatusServiceProviderInternal,
) {
    // delay is cancellable, so cancelling this coroutine before the time elapses skips the Timeout
    // resume.
    delay(timeoutMillis)
    val didTimeout =
        provider.resumeBTScanAndConnect(
            SMPDeviceStatusBTConnectResult.Failure(SMPDeviceStatusBTConnectError.Timeout),
        )
    if (didTimeout) {
        SLog.i(
            title = "SMPDeviceStatusServiceProviderInternal",
            message = "scanAndConnectToBTDevice: timeout reached after ${timeoutMillis}ms",
        )
    }
}
