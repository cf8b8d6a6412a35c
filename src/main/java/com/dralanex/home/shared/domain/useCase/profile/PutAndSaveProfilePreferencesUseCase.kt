package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.entity.ProfilePreferences

interface PutAndSaveProfilePreferencesUseCase {
    /**
     * The Result carries either the resulting preferences or the failure cause.
     */
    suspend operator fun invoke(preferences: ProfilePreferences): Result<ProfilePreferences>
}
