/*
 * Suspends until the button-control deferred is completed, then returns its value; if the deferred
 * completed exceptionally, await rethrows that exception.
 */
package com.dralanex.solsania.service.devicestatusservice

import kotlinx.coroutines.CompletableDeferred

private suspend inline fun awaitButtonControlResult(
    deferred: CompletableDeferred<SMPDeviceStatusRequestButtonControlResult>
): SMPDeviceStatusRequestButtonControlResult = deferred.await()
