/*
 * Identifies a product by type, version, build number and name.
 */
package com.dralanex.solsania.service.devicestatusservice

data class SMPDeviceStatusProductInfo(
    val type: SMPDeviceStatusProductType,
    val version: String,
    val buildNumber: Int,
    val name: String,
)
