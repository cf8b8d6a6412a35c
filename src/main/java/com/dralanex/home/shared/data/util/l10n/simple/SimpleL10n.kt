/*
 * Answers locale queries from the device locale strings given at construction, with the tag
 * defaulting to the locale.
 */
package com.dralanex.home.shared.data.util.l10n.simple

import com.dralanex.home.shared.data.util.l10n.L10n
import com.dralanex.home.shared.util.getLocaleIdentifier

class SimpleL10n(
    private val deviceLocale: String,
    private val deviceLocaleTag: String = deviceLocale
) : L10n {
    override fun localeIdentifier(): String = getLocaleIdentifier(deviceLocale, deviceLocaleTag)
}
