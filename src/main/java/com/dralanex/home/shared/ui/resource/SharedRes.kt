/*
 * Contract for reporting the active locale and turning a StringKey into display text.
 */
package com.dralanex.home.shared.ui.resource

interface SharedRes {

    val currentLocale: String

    fun localize(key: StringKey): String
}
