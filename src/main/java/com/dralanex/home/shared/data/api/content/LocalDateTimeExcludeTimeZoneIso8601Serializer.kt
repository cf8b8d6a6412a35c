/*
 * Reads ISO-8601 date-time strings as LocalDateTime by cutting off a trailing Z or plus offset,
 * and writes values back with a +00:00 suffix.
 */
package com.dralanex.home.shared.data.api.content

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object LocalDateTimeExcludeTimeZoneIso8601Serializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "LocalDateTime", PrimitiveKind.STRING
    )

    /**
     * Everything from the first Z or plus sign onward is dropped, so the clock time is kept as
     * written, with no shift.
     */
    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.parse(decoder.decodeString().substringBefore("Z").substringBefore("+"))

    /**
     * Always labels the value +00:00, whatever zone it came from.
     */
    override fun serialize(encoder: Encoder, value: LocalDateTime) =
        encoder.encodeString("$value+00:00")
}
