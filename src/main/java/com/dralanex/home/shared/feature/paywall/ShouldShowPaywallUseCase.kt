/*
 * Decides whether the paywall should show, using the current values of the premium and login
 * state.
 */
package com.dralanex.home.shared.feature.paywall

import com.dralanex.home.shared.data.repository.userInfo.PremiumStatus
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.navigation.commonApp.auth.LoginStatus

class ShouldShowPaywallUseCase(
    private val userInfoRepository: UserInfoRepository,
    private val loginStatus: LoginStatus,
) {
    /**
     * Returns true only when premium status is known, the user is not premium, and the user is
     * logged in.
     */
    operator fun invoke(): Boolean =
        userInfoRepository.premiumStatus.value != PremiumStatus.Unknown &&
            !userInfoRepository.isPremium.value &&
            loginStatus.isLoggedIn.value
}
