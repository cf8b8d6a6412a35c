/*
 * Serializes LearnerId as a plain string of its raw id and decodes it straight back.
 */
package com.dralanex.home.shared.entity.learnerJourney

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Keep id as a string in serialized form (not as an object).
 */
object LearnerIdAsStringSerializer : KSerializer<LearnerId> {
    /**
     * The STRING primitive kind makes formats such as JSON write a string, not an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("LearnerId", PrimitiveKind.STRING)

    override fun serialize(
        encoder: Encoder,
        value: LearnerId,
    ) {
        // Writes the raw id, because toString would give the anonymizeLearnerId result instead.
        encoder.encodeString(value.id)
    }

    override fun deserialize(decoder: Decoder): LearnerId {
        return LearnerId(decoder.decodeString())
    }
}
