/*
 * Distinguishes how the device is attached: cable, Bluetooth, or unknown.
 */
package com.dralanex.solsania.service.devicestatusservice

internal enum class ConnectionType { UNKNOWN, CABLE, BLUETOOTH }
