package com.dralanex.home.shared.data.api.learnerJourney

import kotlinx.serialization.Serializable

interface LearnerJourneyApiModel {

    @Serializable
    data class ContentStatus(
        val started: ContentDate?,
        val finished: ContentDate?,
    ) {
        /**
         * A null started or finished date stays null in the entity; only present dates are
         * converted with toEntity.
         */
        fun toEntity() = com.dralanex.home.shared.entity.learnerJourney.ContentStatus(
            started?.toEntity(),
            finished?.toEntity(),
        )
    }

    @Serializable
    data class Course(
        val id: Int,
        val status: ContentStatus,
    )

    @Serializable
    data class DeleteJourneyResponse(
        val message: String,
    )
}
