/*
 * Declares the navigation route for the input mode screen. Main is its only route, with the id
 * TrainerInputMode, and every subclass shares a modal presentation cast from
 * SheetOnPhoneDialogOnTablet.
 */
package com.dralanex.home.shared.ui.viewmodel.trainerInputMode

import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route

sealed class TrainerInputModeRoute : Route, ModalPresented {
    override val presentation: Presentation.Modal = Presentation.SheetOnPhoneDialogOnTablet as Presentation.Modal

    data object Main : TrainerInputModeRoute() {
        override val id = "TrainerInputMode"
    }
}
