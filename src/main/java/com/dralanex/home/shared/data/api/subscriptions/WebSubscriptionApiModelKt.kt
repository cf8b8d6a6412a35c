@file:JvmName("WebSubscriptionApiModelKt")

package com.dralanex.home.shared.data.api.subscriptions

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toInstant
import kotlinx.serialization.json.JsonPrimitive
import kotlin.time.Instant

/**
 * Expiry used when no usable value is present.
 */
private fun legacyFallbackExpiry(timeZone: TimeZone): Instant =
    LocalDateTime(1991, 1, 11, 0, 0, 0, 0).toInstant(timeZone)

/**
 * True when [this] parses as a number with no fractional part.
 */
private fun String.isJsInteger(): Boolean {
    val d = toDoubleOrNull() ?: return false
    // "1e3" counts as an integer; "1.5" and "NaN" do not.
    return d == d.toLong().toDouble()
}

internal fun JsonPrimitive?.toLegacyExpiry(
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): Instant {
    val value = this?.content
    val epochMillis: Long? = when {
        this == null -> null
        value == null || value.isEmpty() -> null

        // Raw integer numbers are not used as an expiry
        !isString && value.isJsInteger() -> null

        // Anything after '+' is dropped and the rest is read as local time
        value.split("+").getOrNull(1).orEmpty().isNotEmpty() -> {
            // The offset is dropped, so "…T10:00+02:00" means 10:00 in timeZone; on failure no
            // other form is tried.
            toLocalDateTimeMillis(value.substringBefore('+'), timeZone)
        }

        else -> {

            // Quoted values that fail every ISO form are read by leading digits as epoch millis,
            // so quoted "1700000000000" becomes that instant while the bare number falls back; 0
            // also falls back.
            isoToEpochMillisOrNull(value, timeZone)
                ?: jsParseIntOrNull(value)?.takeIf { it != 0L }
        }
    }
    return epochMillis?.let { Instant.fromEpochMilliseconds(it) } ?: legacyFallbackExpiry(timeZone)
}

/**
 * Parses a date/time with no timezone as a local wall-clock time
 * in [timeZone], returning epoch millis (null if invalid/blank).
 */
private fun toLocalDateTimeMillis(
    dateTime: String,
    timeZone: TimeZone
): Long? = runCatching {
    dateTime.trim().replace(' ', 'T').let(LocalDateTime::parse)
        .toInstant(timeZone)
}.getOrNull()?.toEpochMilliseconds()

/**
 * Tries instant → local date-time → local date (midnight UTC), returning epoch millis.
 */
private fun isoToEpochMillisOrNull(value: String, timeZone: TimeZone): Long? {
    val trimmed = value.trim().replace(' ', 'T')
    // A bare date becomes midnight UTC, not midnight in timeZone.
    val instant = runCatching { Instant.parse(trimmed) }.getOrNull()
        ?: runCatching { trimmed.let(LocalDateTime::parse).toInstant(timeZone) }.getOrNull()
        ?: runCatching { LocalDate.parse(trimmed).atStartOfDayIn(TimeZone.UTC) }.getOrNull()
    return instant?.toEpochMilliseconds()
}

/**
 * JS `parseInt`: optional leading whitespace, optional sign, then
 * digits up to the first non-digit; null when no digits.
 */
private fun jsParseIntOrNull(value: String): Long? {
    val trimmed = value.trimStart()
    val sign = if (trimmed.startsWith('-')) -1 else 1
    val unsigned = trimmed.removePrefix("-").removePrefix("+")
    val digits = unsigned.takeWhile(Char::isDigit)
    // "-12px" gives -12; digits beyond Long range give null.
    return digits.toLongOrNull()?.times(sign)
}
