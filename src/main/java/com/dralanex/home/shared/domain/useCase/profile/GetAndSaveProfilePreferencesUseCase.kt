package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.entity.ProfilePreferences

/**
 * Use case for fetching profile preferences from the server and saving them locally.
 * If the server call fails or returns incomplete preferences, it falls back to locally
 * saved preferences (SMP only) or the default values.
 */
interface GetAndSaveProfilePreferencesUseCase {
    /**
     * API errors are not surfaced; the result falls back to saved or default values instead.
     */
    suspend operator fun invoke(): Result<ProfilePreferences>
}
