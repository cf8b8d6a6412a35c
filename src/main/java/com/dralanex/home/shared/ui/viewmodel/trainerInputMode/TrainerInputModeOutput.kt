/*
 * Names the two outputs of the input mode flow: present or dismiss.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

enum class TrainerInputModeOutput {
    Present,
    Dismiss,
}
