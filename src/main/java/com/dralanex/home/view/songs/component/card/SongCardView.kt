/*
 * Renders one song as a design-system song card by turning SongViewData into DSSongCard arguments.
 * Accessibility and learner progress pick the card state. The display mode service builds the
 * shown title from the lesson id, name and completion percentage. The song's sub-level supplies
 * both the level indicator and its short label. Both click callbacks hand back the whole
 * SongViewData, not just the song.
 */
package com.dralanex.home.view.songs.component.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import com.dralanex.home.view.service.compositionlocal.sharedRes
import com.dralanex.designsystem.components.songCard
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.util.TestModelFactory
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import com.dralanex.designsystem.components.DSSongCard
import com.dralanex.designsystem.components.DSSongCardState
import com.dralanex.designsystem.components.DSSongCardStyle
import com.dralanex.home.component.image.HomeImageView
import com.dralanex.home.shared.domain.useCase.content.model.SongViewData
import com.dralanex.home.shared.entity.ContentLevel
import com.dralanex.home.shared.entity.Song
import com.dralanex.home.shared.entity.UserLevel
import com.dralanex.home.shared.entity.learnerJourney.LearnerProgressState
import com.dralanex.home.shared.entity.learnerJourney.LessonProgress
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.viewmodel.songs.getShortTitle
import com.dralanex.home.shared.ui.viewmodel.songs.getUserLevel
import com.dralanex.home.util.extension.toDSLevel
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.displayModeService as localDisplayModeService

@Suppress("LongParameterList")
@Composable
fun SongCardView(
    data: SongViewData,
    style: DSSongCardStyle,
    onClick: (SongViewData) -> Unit,
    onFavoriteClick: (SongViewData) -> Unit,
    sharedRes: SharedRes,
    modifier: Modifier = Modifier,
    testId: String? = null,
    displayModeService: DisplayModeService = localDisplayModeService,
) {
    val song = data.song
    // A null accessibility flag counts as not accessible, so that song renders disabled.
    val isAccessible = data.isAccessible ?: false
    val isFinished = data.state.state == LearnerProgressState.FINISHED
    val completionPercentage = data.state.completionPercentage

    // Branch order matters: an inaccessible song shows Disabled even when its progress is
    // FINISHED, so a finished song with isAccessible null or false never appears as Completed.
    val state =
        when {
            !isAccessible -> {
                DSSongCardState.Disabled
            }

            isFinished -> {
                DSSongCardState.Completed
            }

            else -> {
                DSSongCardState.Default
            }
        }

    // The card receives this formatted result rather than song.name, and the same
    // completionPercentage also drives the card's progress value.
    val formattedTitle =
        displayModeService.getFormattedTitle(
            contentId = song.lessonId.toString(),
            title = song.name,
            progress = completionPercentage,
        )

    DSSongCard(
        title = formattedTitle,
        artist = song.artist,
        levelIndicator = song.subLevel.getUserLevel().toDSLevel(),
        levelLabel = song.subLevel.getShortTitle(sharedRes),
        isFavorite = data.isFavorite,
        modifier = modifier,
        onClick = { onClick(data) },
        onFavoriteClick = { onFavoriteClick(data) },
        state = state,
        progress = completionPercentage,
        isNew = song.isNew,
        style = style,
        testId = testId,
        imageContent = {
            HomeImageView(
                modifier = Modifier.fillMaxSize(),
                imageUrl = song.tileImage.orEmpty(),
                contentScale = ContentScale.Crop,
            )
        },
    )
}

@Preview
@Composable
private fun SongCardViewPreview() {
    HomePreview {
        // The sample is FINISHED at 0.4 completion and favorited, so the card shows Completed with
        // 0.4 progress as long as the factory data is accessible.
        SongCardView(
            modifier = Modifier.fillMaxWidth(),
            data =
                TestModelFactory.createSongViewData(0).copy(
                    isFavorite = true,
                    state = TestModelFactory.createLessonProgress(LearnerProgressState.FINISHED, 0.4f),
                ),
            onClick = {},
            onFavoriteClick = {},
            sharedRes = sharedRes,
            style = LocalDSTheme.current.songCard.m,
        )
    }
}
