package com.dralanex.home.shared.data.repository.subscriptions

import android.annotation.SuppressLint
import android.icu.util.Currency
import android.icu.util.ULocale

/**
 * Reads the narrow currency symbol for [currencyCode] (an ISO 4217 3-letter code) using
 * Android's ICU [Currency.getName].
 *
 * Returns `null` on a malformed/unknown code or when ICU has no symbol other than the code itself.
 */
@SuppressLint("NewApi")
internal fun currencySymbol(currencyCode: String): String? {
    // runCatching turns the exception getInstance throws on a malformed code into null instead of
    // a crash.
    val result = runCatching {
        Currency.getInstance(currencyCode).getName(ULocale.getDefault(), Currency.NARROW_SYMBOL_NAME, null)
    }
    // ICU gives back the code itself when it has no narrow symbol, so that case counts as no
    // symbol too.
    return result.getOrNull()?.takeIf { it != currencyCode }
}
