package com.dralanex.solsania.service.devicestatusservice

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.dralanex.solsania.util.logger.SLog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Scans for a BLE device whose name is accepted by isFp40MidiName.
 * Stops on first match. Uses suspendCancellableCoroutine to stop the scan on coroutine cancellation.
 *
 * @param scanner BLE scanner
 * @param filters ScanFilters passed to startScan
 * @param settings ScanSettings passed to startScan
 * @return Matched BluetoothDevice, or null if the scan fails or cannot be started
 */
internal suspend fun SMPDeviceStatusServiceProviderInternal.scanForBTTargetDevice(
    scanner: BluetoothLeScanner,
    filters: List<ScanFilter>,
    settings: ScanSettings,
): BluetoothDevice? =
    suspendCancellableCoroutine<BluetoothDevice?> { cont ->
        val callback =
            object : ScanCallback() {
                override fun onScanResult(
                    callbackType: Int,
                    result: ScanResult,
                ) {
                    // Results without a device are skipped and the scan keeps running.
                    val device = result.device ?: return
                    val name =
                        try {
                            // Reading the name can throw SecurityException without Bluetooth
                            // permission, so fall back to the name advertised in the scan record.
                            device.name
                        } catch (_: SecurityException) {
                            null
                        }
                            ?: result.scanRecord?.deviceName
                    if (isFp40MidiName(name)) {
                        // Callbacks may still arrive after a match, failure or cancellation; the
                        // guard ensures a single resume and a single stopScan.
                        if (cont.isActive) {
                            try {
                                // A failed stop is ignored so the match is still returned.
                                scanner.stopScan(this)
                            } catch (_: Exception) {
                            }
                            SLog.i("SMPDeviceStatusServiceProviderInternal", "scanForBTTargetDevice: found $name")
                            cont.resume(device)
                        }
                    }
                }

                override fun onScanFailed(errorCode: Int) {
                    SLog.i("SMPDeviceStatusServiceProviderInternal", "scanForBTTargetDevice: scan failed ($errorCode)")
                    if (cont.isActive) {
                        cont.resume(null)
                    }
                }
            }
        // Registered before startScan so that cancellation always stops the scan.
        cont.invokeOnCancellation {
            try {
                scanner.stopScan(callback)
            } catch (_: Exception) {
            }
        }
        try {
            scanner.startScan(filters, settings, callback)
        } catch (e: Exception) {
            SLog.i("SMPDeviceStatusServiceProviderInternal", "scanForBTTargetDevice: startScan failed: ${e.message}")
            // Guard keeps a single resume; failure yields null.
            if (cont.isActive) {
                cont.resume(null)
            }
        }
    }
