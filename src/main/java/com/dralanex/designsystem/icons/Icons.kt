/*
 * Each getter returns its drawable on every read, with no caching. ArrowRight01 points to the same
 * drawable as DSIcons.ArrowRight, so both names show the same arrow.
 */
package com.dralanex.designsystem.icons

import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_courses_inactive
import com.dralanex.designsystem.resources.icon_east
import com.dralanex.designsystem.resources.icon_home_inactive
import com.dralanex.designsystem.resources.icon_profile_inactive
import com.dralanex.designsystem.resources.icon_songs_inactive
import org.jetbrains.compose.resources.DrawableResource

/** Icon set by glyph name (arrows, and the regular-weight tab icons), backed by the design system's drawables. */
object Icons {
    val ArrowRight01: DrawableResource get() = DSRes.drawable.icon_east

    /**
     * The nested object puts the tab icons under one weight, so callers write
     * Icons.Regular.HomeSimple. Each maps to an inactive-state drawable.
     */
    object Regular {
        val HomeSimple: DrawableResource get() = DSRes.drawable.icon_home_inactive
        val GraduationCap: DrawableResource get() = DSRes.drawable.icon_courses_inactive
        val Headphones: DrawableResource get() = DSRes.drawable.icon_songs_inactive
        val UserRounded: DrawableResource get() = DSRes.drawable.icon_profile_inactive
    }
}
