package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

/**
 * There are only two phases: device disconnected, or microphone permission denied.
 */
internal enum class TrainerInputModePhase {
    DISCONNECTED,
    MIC_PERMISSION_DENIED,
}
