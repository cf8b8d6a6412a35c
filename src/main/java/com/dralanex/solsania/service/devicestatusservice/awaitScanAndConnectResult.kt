/*
 * Suspends the caller until the scan-and-connect deferred is completed, then returns its value;
 * cancelling the caller ends only the wait, not the deferred.
 */
package com.dralanex.solsania.service.devicestatusservice

import kotlinx.coroutines.CompletableDeferred

private suspend inline fun awaitScanAndConnectResult(
    connectionResult: CompletableDeferred<SMPDeviceStatusScanAndConnectResult>,
): SMPDeviceStatusScanAndConnectResult = connectionResult.await()
