@file:JvmName("SubscriptionProductKt")

package com.dralanex.home.shared.data.repository.subscriptions

import kotlin.jvm.JvmName
import kotlin.ranges.coerceIn
import kotlin.text.padStart

// ---------------------------------------------------------------------------
// Display helpers
// ---------------------------------------------------------------------------

/** Returns per-month price in cents for a given total price in micros and period length in months. */
fun perMonthCents(amountMicros: Long, months: Double): Long? {
    if (months <= 0) return null
    // Divides as Double, then truncates: 49_990_000 micros over 12 months is 416.58, giving 416
    // cents.
    return (amountMicros / months / 10_000).toLong()
}

/**
 * Converts a full-price formatted string (e.g. "$49.99") into a per-month equivalent
 * by scaling the numeric portion correctly based on the locale's currency decimal places.
 *
 * USD-style (2 fractional digits): "$49.99 / 12" → "$4.16"
 * ISK-style (0 fractional digits): "6.250 kr / 12" → "520 kr"
 * EUR-style (2 fractional digits): "12,99 € / 12" → "1,08 €"
 *
 * Returns null when the formatted string contains no digits or months is not positive.
 */
fun formatPerMonthPrice(fullFormatted: String, fullAmountMicros: Long, months: Double): String? {
    val monthly = perMonthCents(fullAmountMicros, months) ?: return null

    // Extract the numeric substring (digits, dots, commas — covers all major locales)
    val numStart = fullFormatted.indexOfFirst { it.isDigit() }
    val numEnd = fullFormatted.indexOfLast { it.isDigit() }
    // With no digit, both indexes are -1, so this check must come before the substring calls.
    if (numStart < 0) return null

    val prefix = fullFormatted.substring(0, numStart)
    val numStr = fullFormatted.substring(numStart, numEnd + 1)
    val suffix = fullFormatted.substring(numEnd + 1)

    // Determine decimal places from the full amount magnitude vs formatted string
    val wholePart = (fullAmountMicros / 1_000_000L).toString()
    val expectedIntDigits = wholePart.length
    // Separators are not digits. "6.250 kr" has 4 digits and the whole part "6250" also has 4,
    // giving 0. "$49.99" gives 4 - 2 = 2.
    val actualFracDigits = numStr.count { it.isDigit() } - expectedIntDigits
    // Currencies with three decimals are treated as two.
    val decimalPlaces = actualFracDigits.coerceIn(0, 2)

    // Scale the monthly cent value to match the locale's decimal places.
    // monthly is always in cents (2 dp). Scale to match decimalPlaces:
    //   2 dp → divisor 1     (monthly as-is)
    //   1 dp → divisor 10    (floor to nearest tenth)
    //   0 dp → divisor 100   (floor to nearest whole)
    val divisor = when (decimalPlaces) {
        2 -> 1L
        1 -> 10L
        else -> 100L
    }
    val scaledMonthly = monthly / divisor

    val formattedNumStr = if (decimalPlaces == 0) {
        scaledMonthly.toString()
    } else {
        // Reuses the string's own decimal separator, the character just before the fractional
        // digits, e.g. "," in "12,99".
        val intDivisor = when (decimalPlaces) { 1 -> 10L; else -> 100L }
        val intPart = scaledMonthly / intDivisor
        val fracPart = scaledMonthly % intDivisor
        "${intPart}${numStr.substring(numStr.length - decimalPlaces - 1, numStr.length - decimalPlaces)}${fracPart.toString().padStart(decimalPlaces, '0')}"
    }

    // Keeps the original currency symbol and its position; the integer part carries no grouping
    // separator.
    return "$prefix$formattedNumStr$suffix"
}
