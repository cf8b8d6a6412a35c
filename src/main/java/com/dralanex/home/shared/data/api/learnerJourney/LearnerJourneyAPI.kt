/*
 * Declares the suspend operations of the learner journey backend: a sync call that uploads events,
 * reads of preferences, progress, favorites, streaks and achievements, writes and deletes of
 * preferences, deletes of the journey, streaks and achievements, and a call that turns a
 * FakeStreakRequest into a streak summary.
 */
package com.dralanex.home.shared.data.api.learnerJourney

interface LearnerJourneyAPI {

    /**
     * The request may be null, and each journey section of the response is optional;
     * SyncEventsResponse.toLocalEntity replaces a missing section with an empty entity.
     */
    suspend fun syncEvents(
        syncEventsRequest: LearnerJourneyApiModel.SyncEventsRequest?,
        includeJourney: Boolean,
    ): LearnerJourneyApiModel.SyncEventsResponse

    suspend fun getProfilePreferences(): LearnerJourneyApiModel.GetProfilePreferencesResponse

    suspend fun putProfilePreferences(
        request: LearnerJourneyApiModel.PutProfilePreferencesRequest,
    ): LearnerJourneyApiModel.PutProfilePreferencesResponse

    suspend fun getLearnerProgress(): LearnerJourneyApiModel.ProgressPayload

    suspend fun deleteProfilePreferences(): LearnerJourneyApiModel.DeleteProfilePreferencesResponse

    suspend fun deleteLearnerJourney(): LearnerJourneyApiModel.DeleteJourneyResponse

    suspend fun getFavoriteLessons(): List<LearnerJourneyApiModel.FavoriteLessonsPayload>

    suspend fun getStreakSummary(): LearnerJourneyApiModel.StreakSummaryPayload

    suspend fun getEarnedAchievements(): LearnerJourneyApiModel.EarnedAchievementsPayload

    suspend fun deleteStreaks(): LearnerJourneyApiModel.DeleteJourneyResponse

    suspend fun deleteAchievements(): LearnerJourneyApiModel.DeleteJourneyResponse

    suspend fun fakeStreaks(request: LearnerJourneyApiModel.FakeStreakRequest?): LearnerJourneyApiModel.StreakSummaryPayload
}
