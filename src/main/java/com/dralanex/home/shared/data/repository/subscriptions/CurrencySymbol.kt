package com.dralanex.home.shared.data.repository.subscriptions

/**
 * Keeps the numeric portion of [formatted] (from its first to its last digit) and appends
 * [symbol] after a space, e.g. `"5,90"` with `"€"` → `"5,90 €"`.
 *
 * Returns [formatted] unchanged when [symbol] is `null` or [formatted] contains no digit.
 */
internal fun formatPriceWithTrailingSymbol(formatted: String, symbol: String?): String {
    if (symbol == null) return formatted

    val firstDigit = formatted.indexOfFirst { it.isDigit() }
    val lastDigit = formatted.indexOfLast { it.isDigit() }
    // lastDigit is -1 exactly when firstDigit is, so checking one is enough.
    return if (firstDigit < 0) {
        formatted
    } else {
        // Strips anything before the first digit and after the last, but keeps separators between
        // digits, e.g. "€5,90" → "5,90".
        val numeric = formatted.substring(firstDigit, lastDigit + 1)
        "$numeric $symbol"
    }
}
