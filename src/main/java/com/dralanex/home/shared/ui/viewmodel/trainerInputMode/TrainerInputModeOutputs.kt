package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

/**
 * The effect handler calls this for the PresentModal and DismissModal effects.
 */
internal interface TrainerInputModeOutputs {
    fun present()

    fun dismiss()
}
