/*
 * Exposes whether the search bar is enabled as a StateFlow built from the repository's premium and
 * trial flows, recomputed whenever either of them emits.
 */
package com.dralanex.home.shared.domain.useCase.userInfo

import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class IsSearchBarEnabledForCurrentUserUseCaseImpl(
    userInfoRepository: UserInfoRepository,
    stateUpdateScope: CoroutineScope = MainScope(),
) : IsSearchBarEnabledForCurrentUserUseCase {

    /**
     * Eager sharing collects the sources as soon as the object is built. The state reads false
     * until both flows have emitted once; for example, premium true with trial true still yields
     * false.
     */
    override val state: StateFlow<Boolean> = combine(
        userInfoRepository.isPremium,
        userInfoRepository.isTrial,
    ) { isPremium, isTrial -> isPremium && !isTrial }
        .stateIn(stateUpdateScope, SharingStarted.Eagerly, initialValue = false)
}
