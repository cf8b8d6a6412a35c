/*
 * Maps UserLevel to filter icons, design-system level tags and theme colors. icon and toDSLevel
 * take a non-null level with exhaustive branches. levelColor and coursePageColor accept null and
 * fall back to the beginner colors, all read from the passed theme.
 */
package com.dralanex.home.util.extension

import androidx.compose.ui.graphics.Color
import com.dralanex.designsystem.components.DSLevelTagLevel
import com.dralanex.designsystem.tokens.semantic.DSTheme
import com.dralanex.home.android.resources.HomeAndroidRes
import com.dralanex.home.android.resources.song_filter_advanced
import com.dralanex.home.android.resources.song_filter_beginner
import com.dralanex.home.android.resources.song_filter_intermediate
import com.dralanex.home.shared.entity.UserLevel
import org.jetbrains.compose.resources.DrawableResource

fun UserLevel.icon(): DrawableResource =
    when (this) {
        UserLevel.BEGINNER -> HomeAndroidRes.drawable.song_filter_beginner
        UserLevel.INTERMEDIATE -> HomeAndroidRes.drawable.song_filter_intermediate
        UserLevel.ADVANCED -> HomeAndroidRes.drawable.song_filter_advanced
    }

/** Maps the shared [UserLevel] to its design-system counterpart. */
fun UserLevel.toDSLevel(): DSLevelTagLevel = when (this) {
    UserLevel.BEGINNER -> DSLevelTagLevel.Beginner
    UserLevel.INTERMEDIATE -> DSLevelTagLevel.Intermediate
    UserLevel.ADVANCED -> DSLevelTagLevel.Advanced
}

/**
 * Level-tinted surface color.
 * Null is treated as Beginner.
 */
fun UserLevel?.levelColor(theme: DSTheme): Color = when (this) {
    // The else branch below catches both BEGINNER and null, so null gives
    // backgroundSurfaceLevelBeginner.
    UserLevel.INTERMEDIATE -> theme.colors.backgroundSurfaceLevelIntermediate
    UserLevel.ADVANCED -> theme.colors.backgroundSurfaceLevelAdvanced
    else -> theme.colors.backgroundSurfaceLevelBeginner
}

/**
 * Course page background color. Like [levelColor], null is treated as Beginner.
 */
fun UserLevel?.coursePageColor(theme: DSTheme): Color = when (this) {
    // null has its own branch instead of an else, so the when stays exhaustive and a new level
    // forces a branch here; null yields the beginner page color.
    UserLevel.BEGINNER -> theme.colors.backgroundPageCourseBeginner
    UserLevel.INTERMEDIATE -> theme.colors.backgroundPageCourseIntermediate
    UserLevel.ADVANCED -> theme.colors.backgroundPageCourseAdvanced
    null -> theme.colors.backgroundPageCourseBeginner
}
