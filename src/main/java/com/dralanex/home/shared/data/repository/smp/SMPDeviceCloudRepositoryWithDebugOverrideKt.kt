@file:JvmName("SMPDeviceCloudRepositoryWithDebugOverrideKt")

package com.dralanex.home.shared.data.repository.smp

import com.dralanex.home.shared.data.api.smp.SMPDevice

/**
 * Fixed placeholder device. The version fields are null when offline and claimed is always true.
 */
fun debugSMPDevice(isOnline: Boolean): SMPDevice =
    SMPDevice(
        id = "debug-override-uuid",
        certificateId = "debug-override-id",
        name = "Debug Piano",
        applicationVersion = if (isOnline) "2.01" else null,
        sensorFirmwareVersion = if (isOnline) "1.05" else null,
        claimed = true,
        online = isOnline,
        certificateSerialNumber = null,
        certificatePemAscii = "42733DEBUG001",
        smpAuthAwsRegion = null,
    )
