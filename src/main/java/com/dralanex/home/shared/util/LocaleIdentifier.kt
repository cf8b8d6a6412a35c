/*
 * Maps device locale strings to a supported language tag. Both inputs are lowercased, and the
 * first table entry whose key prefixes either one wins, otherwise "en".
 */
package com.dralanex.home.shared.util

import java.util.Locale

fun getLocaleIdentifier(
    deviceLocale: String,
    deviceLocaleTag: String,
): String {
    val localeMappings =
        listOf(
            "de" to ("de"),
            "es" to ("es"),
            "fr" to ("fr"),
            "ja" to ("ja"),
            "ko" to ("ko"),
            "zh-cn" to ("zh-CN"),
            "zh-sg" to ("zh-CN"),
            "zh-hans" to ("zh-CN"),
            "zh_hans" to ("zh-CN"),
            "zh-tw" to ("zh-TW"),
            "zh-hk" to ("zh-TW"),
            "zh-mo" to ("zh-TW"),
            "zh-hant" to ("zh-TW"),
            "zh_hant" to ("zh-TW"),
        )

    val language = deviceLocale.lowercase(Locale.ROOT)
    val region = deviceLocaleTag.lowercase(Locale.ROOT)

    for ((id, supportedLocale) in localeMappings) {
        // For example, "zh-Hant-HK" lowercases to "zh-hant-hk", which matches "zh-hant" and gives
        // "zh-TW". A bare "zh" matches no key and falls back to "en".
        if (language.startsWith(id) || region.startsWith(id)) {
            return supportedLocale
        }
    }

    return "en"
}
