/*
 * Holds the typed Wi-Fi password and whether it is shown as plain text.
 */
package com.dralanex.home.shared.features.hardwareSetup.wifiConnection

data class PasswordInput(
    val password: String = "",
    val isPasswordVisible: Boolean = false,
) {
    /**
     * Masks the password in string output such as logs, though equality still compares it.
     */
    override fun toString(): String = "PasswordInput(password=***, isPasswordVisible=$isPasswordVisible)"
}
