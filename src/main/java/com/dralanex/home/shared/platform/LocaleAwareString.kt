package com.dralanex.home.shared.platform

/**
 * Compares two strings using locale-aware collation rules of the default locale.
 *
 * @param other The string to compare with
 * @param ignoreCase Whether comparison should be case insensitive
 * @return negative number if this string comes before other, 0 if equal, positive if comes after
 */
fun String.compareToLocale(other: String, ignoreCase: Boolean = true): Int {
     // A fresh Collator per call keeps the strength set below from affecting other callers, and
     // follows the current default locale.
     val collator = java.text.Collator.getInstance(java.util.Locale.getDefault())
    if (ignoreCase) {
        // PRIMARY ignores accent differences as well as case, so "a" and "Á" compare as 0.
        collator.strength = java.text.Collator.PRIMARY
    } else {
        // TERTIARY also tells case apart, so "a" and "A" give a nonzero result.
        collator.strength = java.text.Collator.TERTIARY
    }
    
    // Return the raw comparison result without normalization
    return collator.compare(this, other)
}

/**
 * Temporarily sets the default locale for the duration of the given code block.
 * After the block is executed, the original default locale is restored.
 *
 * @param localeCode The language tag (e.g., "en-US", "sq", "de-DE") for the temporary locale.
 * @param block The suspendable code to execute within the temporary locale context.
 */
suspend fun withTestLocale(localeCode: String, block: suspend () -> Unit) {
    // Captured before the try so the finally block restores exactly this default.
    val originalLocale = java.util.Locale.getDefault()
    try {
        // Set the temporary locale
        java.util.Locale.setDefault(java.util.Locale.forLanguageTag(localeCode))
        block()
    } finally {
        // Restore the original locale, ensuring it happens even if the block throws an exception
        java.util.Locale.setDefault(originalLocale)
    }
}
