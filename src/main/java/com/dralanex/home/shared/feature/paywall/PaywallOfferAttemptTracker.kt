/*
 * Builds one TriedToShowOffersPage event per call from the caller's trigger and gating flags plus
 * the premium and login state read at that moment, then sends its map form to the host's
 * trackEvent.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.userInfo.PremiumStatus
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus
import com.dralanex.home.shared.services.host.HostInterface

/**
 * Tracks an attempt to show the offers page, together with the state of the checks that gate it.
 */
class PaywallOfferAttemptTracker(
    private val userInfoRepository: UserInfoRepository,
    private val loginStatus: LoginStatus,
    private val hostInterface: HostInterface,
) {
    /**
     * lessThanOfferPeriod defaults to false, so callers that skip the offer-period check report
     * false.
     */
    operator fun invoke(
        trigger: PaywallTrigger,
        isFunnelActive: Boolean,
        lessThanOfferPeriod: Boolean = false,
    ) {
        // The third argument is true whenever premium status is anything but Unknown, whether or
        // not the user is premium.
        val event = PaywallTrackingEvents.TriedToShowOffersPage(
            trigger,
            isFunnelActive,
            userInfoRepository.premiumStatus.value != PremiumStatus.Unknown,
            userInfoRepository.isPremium.value,
            loginStatus.isLoggedIn.value,
            lessThanOfferPeriod,
        )
        hostInterface.trackEvent(event.asMap, false)
    }
}
