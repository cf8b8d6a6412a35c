/*
 * Holds legal and help links, where only the terms link changes with the culture code.
 */
package com.dralanex.home.shared.services

object LegalUrls {
    private const val JAPANESE_CULTURE_CODE = "ja"
    private const val TERMS_JA = "https://www.vendor.example/jp/ps/terms/"
    private const val TERMS_EN = "https://www.vendor.example/global/ps/terms/"
    const val PRIVACY_POLICY = "https://short.vendor.example/app_privacy"
    const val FAQ = "https://support.vendor.example/hc/en-us/"
    const val LICENSE_NOTICES = "https://www.vendor.example/global/ps/license/"
    const val ROLAND_ACCOUNT_DELETION = "https://www.vendor.example/backstage/delete-account/"
    const val SPECIFIED_COMMERCIAL_TRANSACTIONS = "https://www.vendor.example/jp/ps/legal-notice/"

    /**
     * The code is matched exactly, so "ja" gives the Japanese terms, while "ja-JP", "JA" or any
     * other value gives the global English terms.
     */
    fun termsAndConditions(cultureCode: String): String {
        return when (cultureCode) {
            JAPANESE_CULTURE_CODE -> TERMS_JA
            else -> TERMS_EN
        }
    }
}
