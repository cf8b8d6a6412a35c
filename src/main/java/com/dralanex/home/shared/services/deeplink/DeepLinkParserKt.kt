/*
 * String helpers used by the prefix parsers to match a link's scheme and page and to read its
 * query values.
 */
package com.dralanex.home.shared.services.deeplink

private const val LOG_TAG = "DeepLink"

fun String.extractParameter(parameter: String): String? {
    // The value runs up to the next '&' or the end, so "courseId=12&a=b" gives "12".
    val result = "$parameter=([^&]+)".toRegex().find(this) ?: return null
    return result.groupValues[1]
}

internal fun String.intParameter(parameter: String): Int? =
    extractParameter(parameter)?.toIntOrNull()

fun String.isValidDeepLink(
    scheme: String,
    prefix: String
): Boolean {
    val parts = split("://", "?")
    return parts.getOrNull(0) == scheme && parts.getOrNull(1) == prefix
}
