/*
 * Holds four composable icon lambdas, one each for the home, courses, songs and profile tabs. Each
 * takes a Boolean selection flag and draws one design-system icon through DSIcon.
 */
package com.dralanex.home.view.service

import androidx.compose.runtime.Composable
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.resources.DSRes
import com.dralanex.designsystem.resources.icon_courses_active
import com.dralanex.designsystem.resources.icon_courses_inactive
import com.dralanex.designsystem.resources.icon_home_active
import com.dralanex.designsystem.resources.icon_home_inactive
import com.dralanex.designsystem.resources.icon_profile_active
import com.dralanex.designsystem.resources.icon_profile_inactive
import com.dralanex.designsystem.resources.icon_songs_active
import com.dralanex.designsystem.resources.icon_songs_inactive

// Tab bar icons: each lambda picks the active or inactive drawable depending on the selection state.
internal object `ComposableSingletons$DummyTabBarKt` {
  /**
   * Home tab: true draws icon_home_active, and false draws icon_home_inactive.
   */
  internal val `lambda$789794874`: @Composable (Boolean) -> Unit =
      { isActive ->
        DSIcon(if (isActive) DSRes.drawable.icon_home_active else DSRes.drawable.icon_home_inactive)
      }

  /**
   * Courses tab: the flag alone chooses the drawable, so the caller's selection state decides
   * which courses icon appears.
   */
  internal val `lambda$1033331737`: @Composable (Boolean) -> Unit =
      { isActive ->
        DSIcon(if (isActive) DSRes.drawable.icon_courses_active else DSRes.drawable.icon_courses_inactive)
      }

  /**
   * Songs tab: same active/inactive switch, using the songs drawables.
   */
  internal val `lambda$1276868600`: @Composable (Boolean) -> Unit =
      { isActive ->
        DSIcon(if (isActive) DSRes.drawable.icon_songs_active else DSRes.drawable.icon_songs_inactive)
      }

  /**
   * Profile tab: a false flag falls through to icon_profile_inactive.
   */
  internal val `lambda$1520405463`: @Composable (Boolean) -> Unit =
      { isActive ->
        DSIcon(if (isActive) DSRes.drawable.icon_profile_active else DSRes.drawable.icon_profile_inactive)
      }
}
