/*
 * Wraps one instant as a serializable value, whose date field is encoded by the named custom
 * serializer instead of the default instant encoding.
 */
package com.dralanex.home.shared.entity.learnerJourney

import com.dralanex.home.shared.data.api.content.LocalDateTimeExcludeTimeZoneIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ContentDate(
    @Serializable(with = LocalDateTimeExcludeTimeZoneIso8601Serializer::class)
    val date: kotlin.time.Instant // startedAt, finishedAt, any date
)
