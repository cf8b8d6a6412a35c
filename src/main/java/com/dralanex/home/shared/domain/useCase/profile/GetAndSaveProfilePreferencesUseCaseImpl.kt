/*
 * Resolves which profile preferences to use by asking the learner journey API first. Only in the
 * SMP product flavor does it fall back to a complete locally saved copy before the built-in
 * default. The chosen preferences are written back through ProfilePreferencesRepository, and in
 * SMP the user level in UserInfoRepository is synced from them. API errors are absorbed here, so a
 * success Result is returned unless a repository call throws.
 */
package com.dralanex.home.shared.domain.useCase.profile

import com.dralanex.home.shared.data.api.learnerJourney.LearnerJourneyAPI
import com.dralanex.home.shared.data.repository.appConfig.AppConfigRepository
import com.dralanex.home.shared.data.repository.profile.ProfilePreferencesRepository
import com.dralanex.home.shared.data.repository.userInfo.UserInfoRepository
import com.dralanex.home.shared.entity.ProfileLevel
import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.entity.toUserLevel
import com.dralanex.home.shared.services.log.Log

private const val TAG = "GetAndSaveProfilePreferencesUseCase"

/**
 * Implementation of [GetAndSaveProfilePreferencesUseCase].
 */
class GetAndSaveProfilePreferencesUseCaseImpl(
    private val learnerJourneyAPI: LearnerJourneyAPI,
    private val profilePreferencesRepository: ProfilePreferencesRepository,
    private val userInfoRepository: UserInfoRepository,
    private val appConfigRepository: AppConfigRepository
) : GetAndSaveProfilePreferencesUseCase {
    override suspend fun invoke(): Result<ProfilePreferences> {
        // Any exception from the request or from toProfilePreferences becomes null, so an API
        // error leads to the same fallback as incomplete preferences.
        val apiPreferences = try {
            learnerJourneyAPI.getProfilePreferences()
                .toProfilePreferences()
        } catch (error: Exception) {
            Log.e(error)
            Log.i(TAG, "API call failed, using saved/default preferences")
            null
        }

        val isSmp = appConfigRepository.productFlavor.value == AppConfigRepository.ProductFlavor.SMP

        // Example: if the API throws under SMP and a complete copy is saved locally, that saved
        // copy is returned. With the same failure outside SMP, the saved copy is never read and
        // ProfilePreferences.default is used.
        val profilePreferences = if (!isSmp) {
            // Non-SMP: API is the only source of truth.
            // If it's missing or incomplete, use DEFAULT.
            if (apiPreferences != null && apiPreferences.isComplete) {
                apiPreferences
            } else {
                ProfilePreferences.default
            }
        } else {
            // SMP: API is the source of truth, but fall back to complete locally saved
            // preferences if the API doesn't provide complete ones.
            val savedPreferences = profilePreferencesRepository.getProfilePreferences()
            when {
                apiPreferences != null && apiPreferences.isComplete -> apiPreferences
                savedPreferences != null && savedPreferences.isComplete -> savedPreferences
                else -> ProfilePreferences.default
            }
        }

        // 1. Save locally
        profilePreferencesRepository.saveProfilePreferences(profilePreferences)
        
        // 2. Sync local user level
         if (isSmp) {
            // A null level maps to ProfileLevel.NONE before conversion, so the user level is
            // always written here rather than left at its previous value.
            userInfoRepository.setUserLevel((profilePreferences.level ?: ProfileLevel.NONE).toUserLevel())
         }

        return Result.success(profilePreferences)
    }
}
