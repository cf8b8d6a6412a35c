package com.dralanex.home.shared.data.util.l10n

/**
 * L10n - is used for localization also locale related.
 */
interface L10n {
    /**
     * Returns the locale identifier; the format depends on the implementation.
     */
    fun localeIdentifier(): String
}
