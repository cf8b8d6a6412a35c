/*
 * User profile values read by the UI; until real values arrive, it defaults to a non-premium
 * beginner without hybrid learning.
 */
package com.dralanex.home.shared.ui.viewmodel.data

import com.dralanex.home.shared.entity.UserLevel

data class UserInfoViewState(
    val isPremium: Boolean = false,
    val userLevel: UserLevel = UserLevel.BEGINNER,
    val hybridLearningAvailable: Boolean = false
) {
    companion object {
        fun initial(): UserInfoViewState = UserInfoViewState()
    }
}
