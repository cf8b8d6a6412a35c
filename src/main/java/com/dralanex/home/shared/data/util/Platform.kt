/*
 * Names the two client platforms, each paired with its lowercase content string.
 */
package com.dralanex.home.shared.data.util

enum class Platform(val contentString: String) {
    IOS("ios"),
    ANDROID("android")
}
