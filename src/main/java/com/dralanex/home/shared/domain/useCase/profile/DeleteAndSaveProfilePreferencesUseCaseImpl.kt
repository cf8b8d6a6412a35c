/*
 * Clears the learner's profile preferences on the backend, then delegates to
 * GetAndSaveProfilePreferencesUseCase so the local copy matches what the server returns after
 * deletion. The delete call must finish before the re-fetch runs. Any exception from either step,
 * including one thrown inside the re-fetch, becomes a failed Result instead of propagating to the
 * caller.
 */
package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.services.log.Log

private const val TAG = "DeleteAndSaveProfilePreferencesUseCase"

/**
 * Implementation of [DeleteAndSaveProfilePreferencesUseCase].
 */
class DeleteAndSaveProfilePreferencesUseCaseImpl(
    private val learnerJourneyAPI: LearnerJourneyAPI,
    private val getAndSaveProfilePreferencesUseCase: GetAndSaveProfilePreferencesUseCase
) : DeleteAndSaveProfilePreferencesUseCase {
    override suspend fun invoke(): Result<ProfilePreferences> {
        // If deleteProfilePreferences throws, the re-fetch is skipped and the locally saved
        // preferences are left unchanged.
        return try {
            Log.i(TAG, "DeleteAndSaveProfilePreferencesUseCase Called")
            // 1. Delete from backend
            learnerJourneyAPI.deleteProfilePreferences()
            Log.i(TAG, "Profile preferences deleted successfully from backend")

            // 2. Re-fetch the (deleted/default) state from backend and save locally
            getAndSaveProfilePreferencesUseCase().fold(
                onSuccess = { updatedPrefs ->
                    Log.i(TAG, "Profile preferences re-fetched and saved: $updatedPrefs")
                    Result.success(updatedPrefs)
                },
                onFailure = { error ->
                    Log.e(error)
                    Result.failure(error)
                }
            )
        } catch (error: Exception) {
            Log.e(error)
            Log.i(TAG, "DeleteAndSaveProfilePreferencesUseCase failed with exception: $error")
            Result.failure(error)
        }
    }
}
