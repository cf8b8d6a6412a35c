/*
 * Callbacks the effect handler invokes to show or hide the input mode modal.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

interface TrainerInputModeOutputs {
    fun present()

    fun dismiss()
}
