/*
 * Holds compile-time help-page links, one for each hardware-setup situation such as Wi-Fi failure,
 * Bluetooth fallback or the piano not being found.
 */
package com.dralanex.home.shared.services

/** Shared FAQ URLs used by hardware-setup prompts. */
object HardwareSetupFaqUrls {
    const val START_WIFI_CONNECTION = "https://short.vendor.example/app_faq2"
    const val WIFI_CONNECTION_FAILED = "https://support.vendor.example/hc/articles/56603974264475"
    const val CONTINUE_WITH_BLUETOOTH = "https://short.vendor.example/app_faq5"
    const val PIANO_NOT_FOUND = "https://short.vendor.example/app_faq1"
    const val WIFI_ALREADY_CONNECTED = "https://short.vendor.example/app_faq6"
}
