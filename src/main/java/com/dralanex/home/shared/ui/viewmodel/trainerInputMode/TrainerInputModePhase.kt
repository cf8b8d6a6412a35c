/*
 * Enumerates two phases: no device connected, or microphone permission denied.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

enum class TrainerInputModePhase {
    DISCONNECTED,
    MIC_PERMISSION_DENIED,
}
