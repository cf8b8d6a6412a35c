/*
 * Turns a ContentLevel into localized display text at three levels of detail, and maps it to the
 * matching UserLevel. Each function branches on the three ContentLevel subtypes. The title
 * functions also branch on subLevel: they append the number for sub-levels 1 to 3 and fall back to
 * a plain level name otherwise. All text comes from the passed SharedRes.
 */
package com.dralanex.home.shared.ui.viewmodel.songs

import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.resource.StringKey

/**
 * shortVersion only matters for sub-levels outside 1 to 3, where it picks the bare level name
 * instead of the "all songs" text. Example: Beginner with subLevel 2 gives the localized Beginner
 * string plus " 2", whatever shortVersion is.
 */
fun ContentLevel.getFullTitle(sharedRes: SharedRes, shortVersion: Boolean = false): String {
    return when (this) {
        is ContentLevel.Beginner -> {
            // The number is appended as a literal space and digit after the localized name, so
            // only the name part is translated.
            when (subLevel) {
                1 -> sharedRes.localize(StringKey.Beginner) + " 1"
                2 -> sharedRes.localize(StringKey.Beginner) + " 2"
                3 -> sharedRes.localize(StringKey.Beginner) + " 3"
                else -> {
                    if (shortVersion) {
                        sharedRes.localize(StringKey.Beginner)
                    } else {
                        sharedRes.localize(StringKey.AllBeginnerSongs)
                    }
                }
            }
        }
        is ContentLevel.Intermediate -> {
            when (subLevel) {
                1 -> sharedRes.localize(StringKey.Intermediate) + " 1"
                2 -> sharedRes.localize(StringKey.Intermediate) + " 2"
                3 -> sharedRes.localize(StringKey.Intermediate) + " 3"
                else -> {
                    if (shortVersion) {
                        sharedRes.localize(StringKey.Intermediate)
                    } else {
                        sharedRes.localize(StringKey.AllIntermediateSongs)
                    }
                }
            }
        }
        is ContentLevel.Advanced -> {
            // Advanced has no numbered branch, so every subLevel yields the same title here.
            when (subLevel) {
                else -> {
                    if (shortVersion) {
                        sharedRes.localize(StringKey.Advanced)
                    } else {
                        sharedRes.localize(StringKey.AllAdvancedSongs)
                    }
                }
            }
        }
    }
}

/**
 * Follows the same sub-level rules as getFullTitle but uses the short string keys. It has no "all
 * songs" variant, so any sub-level other than 1 to 3 gives just the short name.
 */
fun ContentLevel.getShortTitle(sharedRes: SharedRes): String {
    return when (this) {
        is ContentLevel.Beginner -> {
            when (subLevel) {
                1 -> sharedRes.localize(StringKey.BeginnerShort) + " 1"
                2 -> sharedRes.localize(StringKey.BeginnerShort) + " 2"
                3 -> sharedRes.localize(StringKey.BeginnerShort) + " 3"
                else -> sharedRes.localize(StringKey.BeginnerShort)
            }
        }
        is ContentLevel.Intermediate -> {
            when (subLevel) {
                1 -> sharedRes.localize(StringKey.IntermediateShort) + " 1"
                2 -> sharedRes.localize(StringKey.IntermediateShort) + " 2"
                3 -> sharedRes.localize(StringKey.IntermediateShort) + " 3"
                else -> sharedRes.localize(StringKey.IntermediateShort)
            }
        }
        is ContentLevel.Advanced -> {
            when (subLevel) {
                else -> sharedRes.localize(StringKey.AdvancedShort)
            }
        }
    }
}

/**
 * Ignores subLevel entirely, so every sub-level of a kind shares one title.
 */
fun ContentLevel.getGroupTitle(sharedRes: SharedRes): String {
    return when (this) {
        is ContentLevel.Beginner -> sharedRes.localize(StringKey.Beginner)
        is ContentLevel.Intermediate -> sharedRes.localize(StringKey.Intermediate)
        is ContentLevel.Advanced -> sharedRes.localize(StringKey.Advanced)
    }
}


/**
 * Maps each of the three level kinds one-to-one onto UserLevel, the reverse of
 * SongViewFilter.fromUserLevel.
 */
fun ContentLevel.getUserLevel(): UserLevel = when (this) {
    is ContentLevel.Beginner -> UserLevel.BEGINNER
    is ContentLevel.Intermediate -> UserLevel.INTERMEDIATE
    is ContentLevel.Advanced -> UserLevel.ADVANCED
}
