/*
 * Lists the effects a CommonAppEffect handler must carry out; because the interface is sealed, a
 * when over it can cover every case, and each effect carries only the data that handling it needs.
 */
package com.dralanex.home.shared.navigation.commonApp

import com.dralanex.home.shared.features.popup.PopupOrigin
import com.dralanex.home.shared.ui.error.model.AppError
import com.dralanex.home.shared.ui.router.UserInteraction

sealed interface CommonAppEffect {
    data class SurfaceNextPopup(val origin: PopupOrigin) : CommonAppEffect

    data object HideSplash : CommonAppEffect

    /** Run the update forcer check. */
    data object CheckForcedUpdate : CommonAppEffect

    /**
     * Groups the overlay event, its error and a retry count into one effect, so all three reach
     * the handler together.
     */
    data class ReportErrorOverlay(
        val event: ErrorOverlayEvent,
        val error: AppError,
        val retryAttempts: Int,
    ) : CommonAppEffect

    data class HomeRouterNavigation(val interaction: UserInteraction) : CommonAppEffect

    data object SignOut : CommonAppEffect
}
