package com.dralanex.designsystem.icons

import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_east
import com.dralanex.designsystem.resources.icon_streak_small
import org.jetbrains.compose.resources.DrawableResource

/** Named built-in icons of the design system, backed by its drawables. */
object DSIcons {
    val ArrowRight: DrawableResource get() = DSRes.drawable.icon_east
    val Lightning: DrawableResource get() = DSRes.drawable.icon_streak_small
}
