package com.dralanex.home.shared.services.permission

/**
 * Abstraction for opening system settings on Android.
 * Allows opening app settings or general Bluetooth settings.
 */
interface SettingsOpener {
    /**
     * Opens the app's detail/settings page in Android Settings.
     * Falls back to general Settings screen if the specific intent fails,
     * or returns false if there are no activities available to handle this request.
     *
     * @return `true` if an activity was launched, `false` otherwise.
     */
    fun openAppSettings(): Boolean

    /**
     * Opens the general Bluetooth settings in Android Settings.
     * Falls back to general Settings screen if the specific intent fails,
     * or returns false if there are no activities available to handle this request.
     *
     * @return `true` if an activity was launched, `false` otherwise.
     */
    fun openBluetoothSettings(): Boolean
}
