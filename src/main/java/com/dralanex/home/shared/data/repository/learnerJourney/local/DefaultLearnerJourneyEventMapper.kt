/*
 * Converts learner journey events to and from a versioned JSON string. Encoding always writes the
 * V1 buffer of local records. Decoding first reads the version field and picks the matching buffer
 * type. It then maps the records back to domain events using the injected UUID generator and time
 * provider.
 */
package com.dralanex.home.shared.data.repository.learnerJourney.local

import com.dralanex.home.shared.domain.util.time.DateTimeProvider
import com.dralanex.home.shared.domain.util.uuid.UuidGenerator
import com.dralanex.home.shared.entity.learnerJourney.LearnerJourneyEvent
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class DefaultLearnerJourneyEventMapper(
    private val json: Json,
    private val uuidGenerator: UuidGenerator,
    private val dateTimeProvider: DateTimeProvider,
) : LearnerJourneyEventMapper {

    override fun encode(events: Collection<LearnerJourneyEvent>): String {
        val buffer = LearnerJourneyEventBufferVersions.V1(
            records = events.map { it.toLocalRecord() }
        )

        return json.encodeToString(buffer)
    }

    override suspend fun decode(jsonString: String): List<LearnerJourneyEvent> {
        val rawJson = json.parseToJsonElement(jsonString).jsonObject

        // A missing version, a non-integer version or a non-primitive value all yield null, so the
        // require below rejects them with IllegalArgumentException.
        val rawVersion = runCatching { rawJson["version"]?.jsonPrimitive?.intOrNull }
            .getOrNull()

        require(rawVersion != null) { "Failed to retrieve version from: $jsonString" }

        return when (rawVersion) {
            1 -> {
                // Only version 1 is decoded; any other version number throws.
                val buffer : LearnerJourneyEventBufferVersions.V1 = json.decodeFromJsonElement(rawJson)
                buffer.records.map { it.toDomainEvent(uuidGenerator, dateTimeProvider) }
            }
            else -> throw IllegalArgumentException("Unsupported version $rawVersion from: $jsonString")
        }
    }
}
