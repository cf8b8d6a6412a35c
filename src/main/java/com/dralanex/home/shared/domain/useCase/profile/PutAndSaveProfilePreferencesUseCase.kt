/*
 * Sends new profile preferences to the learner journey API. Once the PUT returns, it saves them
 * locally and re-runs GetAndSaveProfilePreferencesUseCase. Nothing is stored locally if the PUT
 * throws, and because the re-fetch runs after the local save, it decides the final stored value.
 * The caller receives the preferences it passed in, not the re-fetched ones.
 */
package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.api.learnerJourney.toPutApiPayload
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.services.log.Log

interface PutAndSaveProfilePreferencesUseCase {
    suspend operator fun invoke(preferences: ProfilePreferences): Result<ProfilePreferences>
}

private const val TAG = "PutAndSaveProfilePreferencesUseCase"

class PutAndSaveProfilePreferencesUseCaseImpl(
    private val learnerJourneyAPI: LearnerJourneyAPI,
    private val getAndSaveProfilePreferencesUseCase: GetAndSaveProfilePreferencesUseCase,
    private val profilePreferencesRepository: ProfilePreferencesRepository,
) : PutAndSaveProfilePreferencesUseCase {
    override suspend operator fun invoke(
        preferences: ProfilePreferences,
    ): Result<ProfilePreferences> {
        return try {
            Log.i(TAG, "PutAndSaveProfilePreferencesUseCase Called with: $preferences")
            val resp = learnerJourneyAPI.putProfilePreferences(
                request = preferences.toPutApiPayload(),
            )

            Log.i(TAG, "learnerJourneyAPI.putProfilePreferences() response is: $resp")
            profilePreferencesRepository.saveProfilePreferences(preferences)
            // Its Result is not inspected. When the server's answer is incomplete, the saved or
            // default preferences it resolves overwrite the copy stored just before.
            getAndSaveProfilePreferencesUseCase.invoke()
            Result.success(preferences)
        } catch (e: Exception) {
            Log.e(e)
            Log.i(TAG, "PutAndSaveProfilePreferencesUseCase failed with exception: $e")
            Result.failure(e)
        }
    }
}
