package com.dralanex.home.shared.data.repository.userInfo

import com.dralanex.home.shared.entity.UserLevel

import kotlinx.coroutines.flow.StateFlow

interface UserInfoRepository {
    val premiumStatus: StateFlow<PremiumStatus>
    val userLevel: StateFlow<UserLevel>

    /**
     * In the in-memory implementation, true only for Premium; Unknown and Free both read false.
     */
    val isPremium: StateFlow<Boolean>

    /** True while the user is in a premium trial. */
    val isTrial: StateFlow<Boolean>

    /**
     * Whether the user is still eligible for the trial event.
     * Set back to true by [reset].
     */
    val isTrialEligible: StateFlow<Boolean>

    /**
     * Ignored while a premium debug override is set.
     */
    fun setIsPremium(isPremium: Boolean)

    /**
     * Set or clear a premium override.
     *
     * While [value] != null, [setIsPremium] calls are ignored.
     * The repository value will be set to the override.
     */
    fun setIsPremiumDebugOverride(value: Boolean?)

    fun setIsTrial(isTrial: Boolean)
    fun setIsTrialEligible(isTrialEligible: Boolean)

    fun setUserLevel(userLevel: UserLevel)

    /**
     * Restores trial, eligibility and level defaults. Premium status returns to an active
     * override, or otherwise to Unknown.
     */
    fun reset()
}
