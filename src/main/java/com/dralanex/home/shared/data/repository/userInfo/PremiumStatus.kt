package com.dralanex.home.shared.data.repository.userInfo

/**
 * The user's premium entitlement state.
 *
 * [Unknown] is the initial value before the status is known.
 *
 * While [UserInfoRepository.setIsPremiumDebugOverride] pins Premium or Free, every write to
 * [UserInfoRepository.setIsPremium] is dropped.
 */
enum class PremiumStatus {
    /**
     * Neither Free nor Premium; the in-memory isPremium reads it as false.
     */
    Unknown,
    Free,
    Premium,
}
