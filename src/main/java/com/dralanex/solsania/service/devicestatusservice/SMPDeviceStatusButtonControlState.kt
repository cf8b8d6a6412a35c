package com.dralanex.solsania.service.devicestatusservice

/**
 * State of the app's control over the device button.
 */
sealed class SMPDeviceStatusButtonControlState {

    /** Control is not held. */
    object Released : SMPDeviceStatusButtonControlState()

    /** An acquire request is in flight. */
    object Requesting : SMPDeviceStatusButtonControlState()

    /** Control is held by the app. */
    object Acquired : SMPDeviceStatusButtonControlState()

    /** The device denied the acquire request. */
    object Denied : SMPDeviceStatusButtonControlState()
}
