package com.dralanex.home.shared.domain.useCase.userInfo

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the search bar is enabled for the current user: `isPremium && !isTrial`.
 */
interface IsSearchBarEnabledForCurrentUserUseCase {
    /**
     * Trial users are excluded even while premium is true.
     */
    val state: StateFlow<Boolean>
}
