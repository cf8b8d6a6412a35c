/*
 * Builds the tab bar's icon slots as composable lambdas that take the tab's selection flag and
 * pass one of two drawables to DSIcon. All six slots come from one private factory, so they behave
 * the same way and differ only in the drawable pair each was given.
 */
package com.dralanex.home.view.main.component

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_1_on_1_class_active
import com.dralanex.designsystem.resources.icon_1_on_1_class_inactive
import com.dralanex.designsystem.resources.icon_courses_active
import com.dralanex.designsystem.resources.icon_courses_inactive
import com.dralanex.designsystem.resources.icon_home_active
import com.dralanex.designsystem.resources.icon_home_inactive
import com.dralanex.designsystem.resources.icon_premium_diamond
import com.dralanex.designsystem.resources.icon_premium_inactive
import com.dralanex.designsystem.resources.icon_profile_active
import com.dralanex.designsystem.resources.icon_profile_inactive
import com.dralanex.designsystem.resources.icon_songs_active
import com.dralanex.designsystem.resources.icon_songs_inactive
import org.jetbrains.compose.resources.DrawableResource

/**
 * Tab bar icons: each takes the selection flag and draws the active or the inactive drawable of
 * its tab (the premium tab shows the diamond when selected).
 */
internal object AppIcons {
    /**
     * Each value is a lambda, not a composable function, so a caller invokes it inside composition
     * with the flag, as in Home(isSelected).
     */
    val Home = tabIcon(DSRes.drawable.icon_home_active, DSRes.drawable.icon_home_inactive)
    val Courses = tabIcon(DSRes.drawable.icon_courses_active, DSRes.drawable.icon_courses_inactive)
    val MusicNote = tabIcon(DSRes.drawable.icon_songs_active, DSRes.drawable.icon_songs_inactive)
    val Profile = tabIcon(DSRes.drawable.icon_profile_active, DSRes.drawable.icon_profile_inactive)
    val Mic = tabIcon(DSRes.drawable.icon_1_on_1_class_active, DSRes.drawable.icon_1_on_1_class_inactive)
    val Premium = tabIcon(DSRes.drawable.icon_premium_diamond, DSRes.drawable.icon_premium_inactive)

    /**
     * The two drawables are captured once, when the object is initialised. Each call only chooses
     * between them, so the icon follows whatever flag the caller passes on each recomposition.
     */
    private fun tabIcon(active: DrawableResource, inactive: DrawableResource): @Composable (Boolean) -> Unit =
        { isSelected -> DSIcon(if (isSelected) active else inactive) }
}
