package com.dralanex.home.shared.services.permission

/**
 * Dummy implementation of SettingsOpener.
 * All methods return false.
 */
class SettingsOpenerDummy : SettingsOpener {

    /**
     * Both methods report that no activity was launched.
     */
    override fun openAppSettings(): Boolean = false

    override fun openBluetoothSettings(): Boolean = false
}
