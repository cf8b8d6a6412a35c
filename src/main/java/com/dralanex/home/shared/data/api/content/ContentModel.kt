package com.dralanex.home.shared.data.api.content

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.UserLevel

/** Returns [url] or a placeholder URL when it's null or empty. */
internal fun pictureUrl(url: String?): String {
    return url.takeIf { !it.isNullOrEmpty() }
        ?: "https://via.placeholder.com/400x400.png?text=Lesson+Image+Placeholder"
}

internal fun formatNewLines(text: String): String {
    // Turns literal backslash-n pairs into real line breaks.
    return text.replace("\\n", "\n")
}

/**
 * Any level other than BEGINNER or INTERMEDIATE maps to Advanced.All.
 */
internal fun UserLevel.toSubLevel(): ContentLevel {
    return when (this) {
        UserLevel.BEGINNER -> ContentLevel.Beginner.All
        UserLevel.INTERMEDIATE -> ContentLevel.Intermediate.All
        else -> ContentLevel.Advanced.All
    }
}
