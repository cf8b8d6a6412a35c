package com.dralanex.home.shared.services

// # Shared constants #
internal object SMPWifiSetupConfiguration {
    const val MODEL_CODE = "42733"

    const val SERVICE_UUID = "7a721696-f1c5-4ca0-8043-c22c587726bf"

    /**
     * Notifications on this characteristic are enabled through the CCCD descriptor below.
     */
    const val CHARACTERISTIC_UUID = "e34291bc-aae9-4cb7-9fdf-9c995dc4b1ac"

    // # Why we need this #
    // - We need to enable notifications for the peripheral to send data to us
    const val CCCD = "00002902-0000-1000-8000-00805f9b34fb"
}
