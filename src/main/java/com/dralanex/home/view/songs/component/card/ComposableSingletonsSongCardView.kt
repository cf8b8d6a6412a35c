/*
 * Shows three SongCardView states side by side in one Compose preview: a free unlocked song in
 * progress, a locked premium song with no progress, and an unlocked premium song that is finished
 * and mastered. Each card gets a SongViewData that pairs a previewSong result with a lesson
 * progress from TestModelFactory. All three cards share the m style from getSongCard, no-op click
 * and favorite handlers, and a MemoryResources built with "en".
 */
package com.dralanex.home.view.songs.component.card

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.getSongCard
import com.dralanex.designsystem.theme.localDSTheme
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.ui.resource.memory.MemoryResources
import com.dralanex.home.shared.util.TestModelFactory

@Preview(name = "Song Cards")
@Composable
private fun SongCardPreview() {
    // All three cards are composed inside this single PreviewTheme block, so they share one theme
    // context.
    PreviewTheme {
        // Every card gets this one style value, so the three cards differ only in their data: lock
        // state, progress state and value, and the mastered flag.
        val size = localDSTheme.current.getSongCard().m
        // The row has a white background and 16 dp padding, places cards 16 dp apart and aligns
        // them to the top, so cards of different heights line up along their upper edges. Each
        // progress value matches its state: CURRENT at 0.5, NONE at 0.0 and FINISHED at 1.0. Only
        // the third card sets isMastered, and the other two leave it at SongViewData's default.
        Row(
            modifier =
                Modifier
                    .background(Color.White)
                    .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // 1. Free song - not started yet
            SongCardView(
                data =
                    SongViewData(
                        song =
                            previewSong(
                                id = 1,
                                name = "Another One Bites The Dust",
                                artist = "Queen",
                                isFree = true,
                                level = UserLevel.BEGINNER,
                                contentLevel = ContentLevel.Beginner.Beginner1,
                            ),
                        lessonProgress =
                            TestModelFactory.createLessonProgress(
                                state = LearnerProgressState.CURRENT,
                                progress = 0.5f,
                            ),
                        isUnlocked = true,
                    ),
                style = size,
                onClick = {},
                onFavoriteClick = {},
                sharedRes = MemoryResources("en"),
            )

            // 2. Locked premium song
            SongCardView(
                data =
                    SongViewData(
                        song =
                            previewSong(
                                id = 2,
                                name = "Angels",
                                artist = "Robbie Williams",
                                isFree = false,
                                level = UserLevel.INTERMEDIATE,
                                contentLevel = ContentLevel.Intermediate.Intermediate2,
                            ),
                        lessonProgress =
                            TestModelFactory.createLessonProgress(
                                state = LearnerProgressState.NONE,
                                progress = 0.0f,
                            ),
                        isUnlocked = false,
                    ),
                style = size,
                onClick = {},
                onFavoriteClick = {},
                sharedRes = MemoryResources("en"),
            )

            // 3. Unlocked premium song with mastery star
            SongCardView(
                data =
                    SongViewData(
                        song =
                            previewSong(
                                id = 3,
                                name = "Bella Ciao",
                                artist = "Traditional",
                                isFree = false,
                                level = UserLevel.ADVANCED,
                                contentLevel = ContentLevel.Advanced.All,
                            ),
                        lessonProgress =
                            TestModelFactory.createLessonProgress(
                                state = LearnerProgressState.FINISHED,
                                progress = 1f,
                            ),
                        isUnlocked = true,
                        isMastered = true,
                    ),
                style = size,
                onClick = {},
                onFavoriteClick = {},
                sharedRes = MemoryResources("en"),
            )
        }
    }
}
