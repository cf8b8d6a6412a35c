package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.entity.ProfilePreferences

/**
 * Use case for deleting profile preferences and then fetching the latest state.
 */
interface DeleteAndSaveProfilePreferencesUseCase {
    /**
     * Returns a failure if the delete call throws or if the re-fetch reports a failure.
     */
    suspend operator fun invoke(): Result<ProfilePreferences>
}
