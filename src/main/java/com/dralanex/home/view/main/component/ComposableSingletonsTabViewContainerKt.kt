/*
 * Holds the composable lambdas that draw tab bodies and tab bar icons, each stored once as a value
 * in a singleton object so callers share the same instance. tabContent reads the target view from
 * a NavTarget and routes the Home, CourseList and Songs tabs to their containers. Each icon lambda
 * takes a selection flag and passes DSIcon either the active or the inactive drawable for its tab.
 */
package com.dralanex.home.view.main.component

import androidx.compose.animation.AnimatedContentScope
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
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import com.dralanex.home.shared.ui.router.NavTarget
import com.dralanex.home.shared.ui.router.TargetView
import com.dralanex.home.view.courseList.CourseListViewContainer
import com.dralanex.home.view.home.HomeViewContainer
import com.dralanex.home.view.songs.SongsContainerView

// Shared composable lambdas of the tab view container: tab content, tab icons and the preview.
object ComposableSingletonsTabViewContainerKt {
  /**
   * Any other target view renders nothing, so a new tab kind needs its own branch here or its body
   * stays blank. The smart cast from the when subject lets each container receive its specific
   * TargetView subtype.
   */
  internal val tabContent: @Composable AnimatedContentScope.(NavTarget) -> Unit = { navTarget ->
    when (val targetView = navTarget.targetView) {
      is TargetView.Tab.Home -> HomeViewContainer(targetView)
      is TargetView.Tab.CourseList -> CourseListViewContainer(targetView)
      is TargetView.Tab.Songs -> SongsContainerView(targetView)
      else -> {}
    }
  }

  /**
   * A true flag picks icon_home_active and a false flag picks icon_home_inactive; the course,
   * song, profile and class icons below follow the same rule.
   */
  internal val homeTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_home_active
      else DSRes.drawable.icon_home_inactive,
    )
  }

  internal val coursesTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_courses_active
      else DSRes.drawable.icon_courses_inactive,
    )
  }

  internal val songsTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_songs_active
      else DSRes.drawable.icon_songs_inactive,
    )
  }

  internal val profileTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_profile_active
      else DSRes.drawable.icon_profile_inactive,
    )
  }

  internal val oneOnOneClassTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_1_on_1_class_active
      else DSRes.drawable.icon_1_on_1_class_inactive,
    )
  }

  /**
   * When selected, this tab shows the diamond drawable in place of an active variant.
   */
  internal val premiumTabIcon: @Composable (Boolean) -> Unit = { isSelected ->
    DSIcon(
      if (isSelected) DSRes.drawable.icon_premium_diamond
      else DSRes.drawable.icon_premium_inactive,
    )
  }

  /**
   * Ignores the flag and emits no content in either state.
   */
  internal val emptyTabIcon: @Composable (Boolean) -> Unit = { _ -> }

  /**
   * Builds its resources in memory from MemoryResources("en"), so the preview needs no other
   * resource source.
   */
  internal val previewContent: @Composable () -> Unit = {
    TabViewContainerPreviewContent(MemoryResources("en"))
  }
}
