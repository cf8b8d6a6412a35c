/*
 * Provides two ready-made composable lambdas that each draw one SongCollectionCardView with fixed
 * content: a two-line title split by "\n", a background color, an icon and a click handler that
 * does nothing. Each reads the design-system theme from LocalDSTheme and passes collectionCardM or
 * collectionCardL through byWidthBreakpoint, so the card style follows the current width
 * breakpoint.
 */
package com.dralanex.home.view.songs.component.collectionList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.dralanex.designsystem.components.collectionCardL
import com.dralanex.designsystem.components.collectionCardM
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byWidthBreakpoint
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.my_favorites_icon
import com.dralanex.home.shared.util.enums.CollectionIcon
import com.dralanex.home.util.extension.toColor

object ComposableSingletonsSongCollectionCardView {
  /**
   * The background is parsed from a hex string with toColor, while the favorites card below uses a
   * Color literal instead.
   */
  internal val exploreNeoclassicalCard: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    val collectionIcon = CollectionIcon.UrlIcon("")
    val defaultBackground = "#b87a89".toColor()
    val style = byWidthBreakpoint(theme.collectionCardM, theme.collectionCardL)
    val onClick = remember { {} }
    SongCollectionCardView(
      onCollectionViewClick = onClick,
      backgroundColor = defaultBackground,
      title = "Explore\nNeoclassical",
      icon = collectionIcon,
      style = style,
    )
  }

  /**
   * The icon comes from a drawable resource rather than a URL, and remember keeps the same empty
   * click lambda across recompositions.
   */
  internal val myFavoritesCard: @Composable () -> Unit = {
    val theme = LocalDSTheme.current
    val collectionIcon = CollectionIcon.ResourceIcon(HomeRes.drawable.my_favorites_icon)
    val defaultBackground = Color(0xFF357471)
    val style = byWidthBreakpoint(theme.collectionCardM, theme.collectionCardL)
    val onClick = remember { {} }
    SongCollectionCardView(
      onCollectionViewClick = onClick,
      backgroundColor = defaultBackground,
      title = "My\nFavorites",
      icon = collectionIcon,
      style = style,
    )
  }
}
