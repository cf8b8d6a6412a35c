/*
 * Enumerates the five ways the hardware setup flow can finish.
 */
package com.dralanex.home.shared.features.hardwareSetup

enum class HardwareSetupFlowResult {
    COMPLETED,
    CANCELLED,
    SKIPPED,
    DEVICE_ALREADY_ONLINE,
    DISMISSED,
}
