package com.dralanex.home.shared.domain.useCase.debug

/**
 * Pure codec for the three-token paste format. Each value runs from its key up to the first whitespace.
 */
object DebugAuthSessionFormat {

    const val ACCESS_TOKEN = "accessToken"
    const val REFRESH_TOKEN = "refreshToken"
    const val ROLAND_REFRESH_TOKEN = "rolandRefreshToken"

    private val KEYS = listOf(ACCESS_TOKEN, REFRESH_TOKEN, ROLAND_REFRESH_TOKEN)

    /** Renders the three keys, one per line. */
    fun encode(session: DebugAuthSession): String = listOf(
        "$ACCESS_TOKEN: ${session.accessToken}",
        "$REFRESH_TOKEN: ${session.refreshToken}",
        "$ROLAND_REFRESH_TOKEN: ${session.rolandRefreshToken}",
    ).joinToString("\n")

    /**
     * Parses the paste. A key matches (case-insensitively) wherever it isn't preceded by a letter, so
     * `refreshToken` doesn't match inside `rolandRefreshToken`. Fails with the missing keys if any of the
     * three is absent.
     */
    fun decode(text: String): Result<DebugAuthSession> {
        val values = parse(text)
        val access = values[ACCESS_TOKEN]
        val refresh = values[REFRESH_TOKEN]
        val roland = values[ROLAND_REFRESH_TOKEN]
        return if (access != null && refresh != null && roland != null) {
            Result.success(DebugAuthSession(access, refresh, roland))
        } else {
            Result.failure(DebugAuthSessionException.MissingFields(KEYS.filter { values[it] == null }))
        }
    }

    private fun parse(text: String): Map<String, String> {
        // Every occurrence of every key becomes a marker. Sorting by position lets each value stop
        // at the next marker.
        val markers = KEYS.flatMap { key ->
            Regex("(?<![A-Za-z])${Regex.escape(key)}\\s*:\\s*", RegexOption.IGNORE_CASE)
                .findAll(text)
                .map { Marker(key, it.range.first, it.range.last + 1) }
        }.sortedBy { it.start }

        return markers.mapIndexedNotNull { index, marker ->
            val end = (markers.getOrNull(index + 1)?.start ?: text.length).coerceAtLeast(marker.valueStart)
            // For example, "accessToken: abc def refreshToken: x" gives "abc", because the text
            // after the first whitespace is dropped.
            val raw = text.substring(marker.valueStart, end).takeWhile { !it.isWhitespace() }
            // Empty values are skipped. If a key repeats, toMap keeps its last non-empty value.
            raw.takeIf { it.isNotEmpty() }?.let { marker.key to it }
        }.toMap()
    }

    private class Marker(val key: String, val start: Int, val valueStart: Int)
}
