/*
 * Holds the platform module's locale settings and background context, defaulting to Dispatchers.IO
 * and reusing the locale as tag.
 */
package com.dralanex.home.shared.di

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

data class PlatformModuleConfig(
    val localeConfig: LocaleConfig,
    val backgroundContext: CoroutineContext = Dispatchers.IO,
) {
    data class LocaleConfig(
        val deviceLocale: String,
        val deviceLocaleTag: String = deviceLocale,
    )
}
