/*
 * Holds three parameterless composable lambdas that each render SongLevelSelectorView with the
 * full ContentLevel.contentLevels list. They differ only in which level is marked current: a
 * beginner, an intermediate or an advanced entry.
 */
package com.dralanex.home.view.songs.levelSelector

import androidx.compose.runtime.Composable
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.ui.viewmodel.songs.levelSelector.SongLevelSelectorViewState

internal object ComposableSingletonsSongLevelSelectorViewKt {
  /**
   * The onGoBackClick and onLevelChange callbacks are empty lambdas, so tapping a level never
   * changes the state shown here.
   */
  internal val intermediateLevelPreview: @Composable () -> Unit =
      {
        SongLevelSelectorView(
            state =
                SongLevelSelectorViewState(
                    availableLevels = ContentLevel.contentLevels,
                    currentLevel = ContentLevel.Intermediate.Intermediate2,
                ),
            onGoBackClick = {},
            onLevelChange = {},
        )
      }

  internal val beginnerLevelPreview: @Composable () -> Unit =
      {
        SongLevelSelectorView(
            state =
                SongLevelSelectorViewState(
                    availableLevels = ContentLevel.contentLevels,
                    currentLevel = ContentLevel.Beginner.Beginner2,
                ),
            onGoBackClick = {},
            onLevelChange = {},
        )
      }

  /**
   * Uses Advanced.All, unlike the other two previews, which each pick a numbered level.
   */
  internal val advancedLevelPreview: @Composable () -> Unit =
      {
        SongLevelSelectorView(
            state =
                SongLevelSelectorViewState(
                    availableLevels = ContentLevel.contentLevels,
                    currentLevel = ContentLevel.Advanced.All,
                ),
            onGoBackClick = {},
            onLevelChange = {},
        )
      }
}
