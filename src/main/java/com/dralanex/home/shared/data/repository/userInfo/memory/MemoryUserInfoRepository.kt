/*
 * Keeps premium status, trial flags and user level in MutableStateFlows and exposes read-only
 * views of them. Every premium write goes through applyPremium. A non-null debug override sets the
 * status right away and makes setIsPremium a no-op until the override is cleared with null. reset
 * restores the defaults but keeps the status pinned to any active override.
 */
package com.dralanex.home.shared.data.repository.userInfo.memory

import com.dralanex.home.shared.data.repository.userInfo.PremiumStatus
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.util.extensions.TransformedStateFlow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MemoryUserInfoRepository : UserInfoRepository {

    // private values: small mutable state holder
    private val mutablePremiumStatus = MutableStateFlow(PremiumStatus.Unknown)

    // Derived boolean view of the premium status.
    override val premiumStatus: StateFlow<PremiumStatus>
        get() = mutablePremiumStatus.asStateFlow()
    /**
     * Only Premium maps to true; Unknown and Free both read as false.
     */
    override val isPremium: StateFlow<Boolean> =
        TransformedStateFlow(mutablePremiumStatus) { it == PremiumStatus.Premium }

    private val premiumDebugOverride = MutableStateFlow<Boolean?>(null)

    private val mutableIsTrial = MutableStateFlow(false)

    // public, read-only views of these mutable state holders
    override val isTrial: StateFlow<Boolean>
        get() = mutableIsTrial.asStateFlow()

    private val mutableIsTrialEligible = MutableStateFlow(true)
    override val isTrialEligible: StateFlow<Boolean>
        get() = mutableIsTrialEligible.asStateFlow()

    private val mutableUserLevel = MutableStateFlow(UserLevel.BEGINNER)
    override val userLevel: StateFlow<UserLevel>
        get() = mutableUserLevel.asStateFlow()

    override fun setIsPremium(isPremium: Boolean) {
        if (premiumDebugOverride.value != null) return
        applyPremium(isPremium)
    }

    override fun setIsPremiumDebugOverride(value: Boolean?) {
        premiumDebugOverride.update { value }
        // Clearing with null leaves the current status in place; the next setIsPremium call
        // applies again.
        value?.let(::applyPremium)
    }

    private fun applyPremium(isPremium: Boolean) {
        mutablePremiumStatus.update {
            if (isPremium) PremiumStatus.Premium else PremiumStatus.Free
        }
    }

    override fun setIsTrial(isTrial: Boolean) {
        mutableIsTrial.update { isTrial }
    }

    override fun setIsTrialEligible(isTrialEligible: Boolean) {
        mutableIsTrialEligible.update { isTrialEligible }
    }

    override fun setUserLevel(userLevel: UserLevel) {
        mutableUserLevel.update { userLevel }
    }

    override fun reset() {
        mutablePremiumStatus.update {
            // With the override set to false, reset gives Free rather than Unknown, so the pinned
            // value survives a reset.
            when (premiumDebugOverride.value) {
                true -> PremiumStatus.Premium
                false -> PremiumStatus.Free
                null -> PremiumStatus.Unknown
            }
        }
        setIsTrial(false)
        setIsTrialEligible(true)
        setUserLevel(UserLevel.BEGINNER)
    }
}
