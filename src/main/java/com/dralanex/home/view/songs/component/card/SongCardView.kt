package com.dralanex.home.view.songs.component.card

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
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
import com.dralanex.home.shared.entity.learnerJourney.LessonType
import com.dralanex.home.shared.entity.learnerJourney.UserLessonState
import com.dralanex.home.shared.services.DisplayModeService
import com.dralanex.home.shared.ui.resource.FakeSharedRes
import com.dralanex.home.shared.ui.resource.SharedRes
import com.dralanex.home.shared.ui.viewmodel.songs.getShortTitle
import com.dralanex.home.shared.ui.viewmodel.songs.getUserLevel
import com.dralanex.home.util.extension.toDSLevel
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.displayModeService as localDisplayModeService

/**
 * Maps a song's view data onto the design-system card. Both callbacks receive the whole
 * SongViewData, not just the song.
 */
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
    // A missing accessibility flag counts as not accessible, so the card shows as Disabled.
    val isAccessible = data.isAccessible ?: false
    // Only FINISHED counts as finished. Any other progress state leaves an accessible card as
    // Default.
    val isFinished = data.state.state == LearnerProgressState.FINISHED
    val completionPercentage = data.state.completionPercentage

    // Order matters here. An inaccessible song shows Disabled even when finished, so Completed
    // applies only to accessible songs.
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

    // The title goes through the display mode service, keyed by the lesson id as a string, rather
    // than being shown raw.
    val formattedTitle =
        displayModeService.getFormattedTitle(
            id = song.lessonId.toString(),
            title = song.name,
            completionPercentage = completionPercentage,
        )

    // The level tag and its title both come from subLevel, not requiredUserLevel. The thumbnail
    // uses song.tileImage, cropped to fill its slot.
    DSSongCard(
        title = formattedTitle,
        artist = song.artist,
        level = song.subLevel.getUserLevel().toDSLevel(),
        levelTitle = song.subLevel.getShortTitle(sharedRes),
        isFavorite = data.isFavorite,
        modifier = modifier,
        onClick = { onClick(data) },
        onFavoriteClick = { onFavoriteClick(data) },
        state = state,
        completionPercentage = completionPercentage,
        isNew = song.isNew,
        style = style,
        testId = testId,
        thumbnailContent = {
            HomeImageView(
                modifier = Modifier.fillMaxSize(),
                imageUrl = song.tileImage,
                contentScale = ContentScale.Crop,
            )
        },
    )
}

@Preview
@Composable
private fun SongCardViewPreview() {
    // A FINISHED state with isAccessible true renders the Completed card.
    HomePreview {
        SongCardView(
            modifier = Modifier.fillMaxWidth(),
            data =
                SongViewData(
                    song = previewSong(0, "Preview 12", "preview_artist", true, UserLevel.BEGINNER, ContentLevel.BEGINNER3),
                    isFavorite = true,
                    songImageUrl =
                        "https://i.scdn." +
                            "co/image/ab67616" +
                            "d0000b2734f3ff5d7" +
                            "0230b4ceec16138",
                    state =
                        UserLessonState(
                            userId = "",
                            lessonId = "",
                            lessonType = LessonType.Song,
                            state = LearnerProgressState.FINISHED,
                            progress =
                                LessonProgress.SongProgress(
                                    currentPage = 4,
                                    totalPages = 10,
                                    correctNotes = 4,
                                    totalNotes = 10,
                                ),
                        ),
                    isAccessible = true,
                ),
            onClick = {},
            onFavoriteClick = {},
            sharedRes = FakeSharedRes(),
            style = DSSongCardStyle.List,
        )
    }
}

/**
 * Builds a fixed preview Song where ordering reuses id and songLevel is always 1.
 */
private fun previewSong(
    id: Int,
    name: String,
    artist: String,
    isNew: Boolean,
    level: UserLevel,
    subLevel: ContentLevel,
) = Song(
    id = id,
    ordering = id,
    songLevel = 1,
    name = name,
    tileImage = "",
    licenseSpdxId = "CC0",
    artist = artist,
    requiredUserLevel = level,
    midiNodeRef = null,
    isPublished = false,
    isNew = isNew,
    subLevel = subLevel,
)
