/*
 * Two-valued direction, forward or backward, for hardware setup transitions.
 */
package com.dralanex.home.shared.features.hardwareSetup

enum class HardwareSetupTransitionDirection { FORWARD, BACKWARD }
