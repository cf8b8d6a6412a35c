package com.dralanex.home.shared.domain.useCase.debug

import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository

/**
 * Turns debug mode on/off. Turning it off also drops any pending [UserInfoRepository.setIsPremiumDebugOverride]
 * override. Turning it on does NOT clear an already-pending override.
 */
class SetDebugModeUseCase(
    private val appConfigRepository: AppConfigRepository,
    private val userInfoRepository: UserInfoRepository,
) {
    operator fun invoke(enabled: Boolean) {
        // The override is cleared before the flag is written, so a pending premium override does
        // not outlive debug mode being switched off.
        if (!enabled) {
            userInfoRepository.setIsPremiumDebugOverride(null)
        }
        appConfigRepository.setIsDebug(enabled)
    }
}
