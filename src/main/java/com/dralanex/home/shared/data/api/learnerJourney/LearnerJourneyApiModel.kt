package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.ProfilePreferences
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import com.dralanex.home.shared.entity.learnerJourney.StreakIncreaseType

/**
 * Maps the API favorite lessons into the domain [LearnerJourney.FavoriteLessons] shape,
 * keyed by lesson id. The revision is the first lesson's creation time in epoch seconds,
 * or 1 when it is unavailable.
 */
public fun List<LearnerJourneyApiModel.FavoriteLesson>.toFavoriteLessons(): LearnerJourney.FavoriteLessons {
    // associateBy keeps the last entry for a repeated lessonId, so duplicates collapse to one.
    val asMap =
        this
            .map { favoriteLesson ->
                LearnerJourney.FavoriteLesson(
                    favoriteLesson.lessonId,
                    favoriteLesson.createdAt,
                )
            }.associateBy { it.lessonId }

    // Only the first element sets the revision, and an empty list yields 1. toInt wraps values
    // above 2147483647, so very large epoch seconds can give a negative revision.
    return LearnerJourney.FavoriteLessons(
        this.firstOrNull()?.createdAt?.epochSeconds?.toInt() ?: 1,
        asMap,
    )
}

/**
 * Maps a streak event type string to its [StreakIncreaseType], or `null`
 * for unknown values.
 */
internal fun String.toStreakIncreaseType(): StreakIncreaseType? =
    when (this) {
        "streak-started" -> StreakIncreaseType.Started
        "streak-increased" -> StreakIncreaseType.Increased
        else -> null
    }

/**
 * Converts [ProfilePreferences] into the request payload for the preferences endpoint.
 */
public fun ProfilePreferences.toPutApiPayload(): LearnerJourneyApiModel.PutProfilePreferencesRequest =
    LearnerJourneyApiModel.PutProfilePreferencesRequest(
        level = level,
        preferredStyle = preferredStyle,
        initialLessonId = initialLessonId,
        initialCourseId = initialCourseId,
        initialContentReleaseTag = initialContentReleaseTag,
    )
