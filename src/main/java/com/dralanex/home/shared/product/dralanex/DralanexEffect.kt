/*
 * Lists the side effects the Dralanex flow can ask for as one sealed type, so a handler's when can
 * match every case exhaustively.
 */
package com.dralanex.home.shared.product.dralanex

import com.dralanex.home.shared.navigation.commonApp.CommonAppEffect
import com.dralanex.home.shared.ui.router.HomeOutput

sealed interface DralanexEffect {
    /**
     * Wraps effects shared with the common app flow so they travel with the Dralanex-specific ones.
     */
    data class Common(
        val effect: CommonAppEffect,
    ) : DralanexEffect

    /**
     * Effects with no payload are data objects: each is a single instance, with value equality and
     * a readable toString.
     */
    data object LoadAuth : DralanexEffect

    data object LoadHomeSession : DralanexEffect

    data class NotifyHostFunnelExit(
        val via: HomeOutput.FunnelLessonExited.Via,
    ) : DralanexEffect

    /**
     * Both values are carried unchanged to whatever handles the effect.
     */
    data class NotifyHostOffersFinished(
        val requestId: String,
        val purchased: Boolean,
    ) : DralanexEffect

    data object RecordPaywall24hViewed : DralanexEffect

    data object RequestLogin : DralanexEffect

    data object ShowProfile : DralanexEffect

    data object SignOut : DralanexEffect

    data object WarmBenefitSlider : DralanexEffect
}
