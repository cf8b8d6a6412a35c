/*
 * Holds the funnel-mode flag and an optional stage to start setup from.
 */
package com.dralanex.home.shared.features.hardwareSetup

data class HardwareSetupConfig(
    val isFunnelMode: Boolean,
    val initialStage: HardwareSetupState.SetupStage? = null,
)
