/*
 * Lists the two places from which hardware setup can be entered.
 */
package com.dralanex.home.shared.features.hardwareSetup

enum class HardwareSetupEntry {
    Onboarding,
    Settings,
}
