/*
 * Keeps the string-backed level filter for serialization and converts it to ContentLevel and from
 * UserLevel.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.UserLevel

@Deprecated("Left for compatibility with serialization logic")
enum class SongViewFilter(val id: String) {
    BEGINNER("BEGINNER"),
    INTERMEDIATE("INTERMEDIATE"),
    ADVANCED("ADVANCED");


    /**
     * Always maps to the All variant of a level, so the result carries no specific sub-level.
     */
    fun toContentLevel(): ContentLevel = when (this) {
        SongViewFilter.BEGINNER -> ContentLevel.Beginner.All
        SongViewFilter.INTERMEDIATE -> ContentLevel.Intermediate.All
        SongViewFilter.ADVANCED -> ContentLevel.Advanced.All
    }

    companion object {
        /**
         * Accepts only the all-uppercase or all-lowercase name, so "Beginner" returns null, as
         * does any unknown text.
         */
        fun fromValueOrNull(value: String): SongViewFilter? = when (value) {
            "BEGINNER", "beginner" -> BEGINNER
            "INTERMEDIATE", "intermediate" -> INTERMEDIATE
            "ADVANCED", "advanced" -> ADVANCED
            else -> null
        }

        fun fromUserLevel(level: UserLevel) = when (level) {
            UserLevel.BEGINNER -> BEGINNER
            UserLevel.INTERMEDIATE -> INTERMEDIATE
            UserLevel.ADVANCED -> ADVANCED
        }
    }
}
