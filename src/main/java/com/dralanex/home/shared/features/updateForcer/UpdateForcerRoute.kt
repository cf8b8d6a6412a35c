/*
 * Defines the navigation route for the update prompt, which is shown as a modal dialog and can be
 * dismissed only when the update is not forced.
 */
package com.dralanex.home.shared.features.updateForcer

import com.dralanex.platform.navigation.DismissAware
import com.dralanex.platform.navigation.ModalPresented
import com.dralanex.platform.navigation.Presentation
import com.dralanex.platform.navigation.Route

sealed class UpdateForcerRoute : Route, ModalPresented {
    data class Main(val isForced: Boolean) : UpdateForcerRoute(), DismissAware {
        override val id: String = "UpdateForcer"
        /**
         * A forced update makes this false.
         */
        override val isDismissible: Boolean = !isForced
    }

    override val presentation: Presentation.Modal = Presentation.Modal.Dialog
}
