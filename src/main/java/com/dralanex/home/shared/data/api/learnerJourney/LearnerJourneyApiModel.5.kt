package com.dralanex.home.shared.data.api.learnerJourney

import com.dralanex.home.shared.entity.learnerJourney.LearnerJourney
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlin.time.Instant

sealed interface LearnerJourneyApiModel {

    @Serializable
    data class FavoriteLesson(
        val lessonId: Int,
        @Contextual val createdAt: Instant,
    )

    @Serializable
    data class FavoriteLessons(
        val items: List<FavoriteLesson>,
        val version: Int,
    ) {
        // Converts the API list into the entity form, keyed by lesson id.
        fun toFavoriteLessons(): LearnerJourney.FavoriteLessons {
            val parsed = items
                .map {
                    LearnerJourney.FavoriteLesson(
                        it.lessonId,
                        it.createdAt,
                    )
                }
                .associateBy {
                    // If two items share a lessonId, associateBy keeps the later one in the list,
                    // so earlier duplicates are dropped.
                    it.lessonId
                }

            return LearnerJourney.FavoriteLessons(
                version,
                parsed,
            )
        }
    }

    @Serializable
    data class FavoriteLessonsPayload(val items: List<FavoriteLesson>, val version: Int)

}
