/*
 * Stages of a device connection; ordinals follow the declared order, DISCONNECTED first.
 */
package com.dralanex.solsania.service.devicestatusservice

enum class SMPDeviceStatusConnectionStage {
    DISCONNECTED, SCANNING, CONNECTING, CONNECTED, RECONNECTING
}
