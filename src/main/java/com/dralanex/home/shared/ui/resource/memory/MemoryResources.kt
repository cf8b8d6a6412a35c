/*
 * Resolves StringKey texts held in memory. getLocaleIdentifier reduces the device locale and tag
 * to one identifier, and currentLocale and localize both recompute it on every access.
 */
package com.dralanex.home.shared.ui.resource.memory

import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.shared.util.getLocaleIdentifier

/**
 * When only deviceLocale is passed, deviceLocaleTag takes the same value.
 */
class MemoryResources(
    private val deviceLocale: String,
    private val deviceLocaleTag: String = deviceLocale
) : SharedRes {

    override val currentLocale: String
        get() = getLocaleIdentifier(deviceLocale, deviceLocaleTag)

    override fun localize(key: StringKey): String {
        // Any identifier not matched below, including unsupported languages, yields key.en.
        return when (getLocaleIdentifier(deviceLocale, deviceLocaleTag)) {
            "de" -> key.de
            "es" -> key.es
            "fr" -> key.fr
            "zh-TW" -> key.zh_TW
            "zh-CN" -> key.zh_CN
            "ja" -> key.ja
            "ko" -> key.ko
            else -> key.en
        }
    }
}
