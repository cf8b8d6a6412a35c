@file:JvmName("SMPDeviceCloudRepositoryWithDebugOverrideKt")

package com.dralanex.home.shared.data.repository.smp

import com.dralanex.home.shared.data.api.smp.SMPDevice

/**
 * Fixed placeholder device. The version fields are null when offline.
 */
fun debugSMPDevice(isOnline: Boolean): SMPDevice =
    SMPDevice(
        uuid = "debug-override-uuid",
        id = "debug-override-id",
        productName = "Debug Piano",
        productVersion = if (isOnline) "2.01" else null,
        iotVersion = if (isOnline) "1.05" else null,
        isIot = true,
        isOnline = isOnline,
        productCode = "42733DEBUG001",
    )
