package com.dralanex.home.shared.features.questionnaire.data

const val FALLBACK_QUESTIONNAIRE_LOCALE = "en"

// Locales the questionnaire is available in.
private val SUPPORTED = listOf("en", "de", "fr", "es", "ja", "ko", "zh-CN", "zh-TW")

// Maps a locale tag to a supported questionnaire locale. Chinese maps by its second subtag:
// HANT/HK/MO/TW → zh-TW, any other `zh*` → zh-CN. Otherwise a case-insensitive match on the
// bare language (`de-CH` → `de`); else `en`.
fun resolveQuestionnaireLocale(raw: String): String {
    val tag = raw.trim()
    if (tag.isEmpty()) return FALLBACK_QUESTIONNAIRE_LOCALE
    // Accept both "-" and "_" as separators; only the first subtag after the language is kept.
    val subtags = tag.split('-', '_')
    val language = subtags[0].lowercase()
    val script = subtags.getOrNull(1)?.uppercase()
    if (language == "zh") {
        return when (script) {
            "HANT", "HK", "MO", "TW" -> "zh-TW"
            else -> "zh-CN"
        }
    }
    // Only bare languages can match here. zh-CN and zh-TW are reached only through the zh branch.
    return SUPPORTED.firstOrNull { it.equals(language, ignoreCase = true) }
        ?: FALLBACK_QUESTIONNAIRE_LOCALE
}
