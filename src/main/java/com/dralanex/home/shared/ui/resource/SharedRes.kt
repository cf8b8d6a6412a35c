package com.dralanex.home.shared.ui.resource

interface SharedRes {

    val currentLocale: String

    @JsName("getLocalizedString")
    fun localize(key: StringKey): String
}
