/*
 * Builds the terms and privacy page URLs. The locale path segment in each URL is derived from a
 * culture code.
 */
package com.dralanex.home.shared.services

object DralanexLegalUrls {
    fun termsAndConditions(cultureCode: String): String {
        return "https://www.learning.example/blog/${websiteLocale(cultureCode)}/terms/"
    }

    fun privacyPolicy(cultureCode: String): String {
        return "https://www.learning.example/blog/${websiteLocale(cultureCode)}/privacy/"
    }

    private fun websiteLocale(cultureCode: String): String {
        // Five codes pass through unchanged, zh-CN and zh-TW become zh-hans and zh-hant, and any
        // other code (for example "pt") falls back to "en".
        return when (cultureCode) {
            "de", "es", "fr", "ja", "ko" -> cultureCode
            "zh-CN" -> "zh-hans"
            "zh-TW" -> "zh-hant"
            else -> "en"
        }
    }
}
