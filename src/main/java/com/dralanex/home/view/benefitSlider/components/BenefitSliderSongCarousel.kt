/*
 * Draws a strip of song cards that scrolls sideways on its own inside a fixed-size, clipped
 * viewport that is hidden from accessibility services. One Animatable moves from 0 to 1 over and
 * over while playing, except in preview. Each frame, the graphics layer reads that progress and
 * shifts a row that holds the song list twice. Scaling and vertical centering also happen in that
 * layer, so layout measures the cards at their unscaled size.
 */
package com.dralanex.home.view.benefitSlider.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.dralanex.designsystem.components.DSSongCard
import com.dralanex.designsystem.components.songCard
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderSong
import com.dralanex.home.shared.ui.viewmodel.songs.getShortTitle
import com.dralanex.home.shared.ui.viewmodel.songs.getUserLevel
import com.dralanex.home.view.service.compositionlocal.getSharedRes
import com.dralanex.home.view.songs.component.card.toDSLevel

/**
 * One full pass across one copy of the song list takes this many milliseconds, at constant speed.
 */
private const val LOOP_MILLIS = 24_000
private val CARD_GAP = 16.dp

@Composable
fun BenefitSliderSongCarousel(
    songs: List<BenefitSliderSong>,
    layout: BenefitSliderSongCarouselLayout,
    isPlaying: Boolean,
    modifier: Modifier = Modifier,
) {
    val songCardStyle = LocalDSTheme.current.songCard.m
    val artworkPlaceholderColor = LocalDSTheme.current.colors.secondary5
    val sharedRes = getSharedRes()
    val loopProgress = remember { Animatable(0f) }
    val isPreview = LocalInspectionMode.current
    val animates = isPlaying && !isPreview

    // When animates becomes false, the running coroutine is cancelled and loopProgress keeps its
    // current value, so the strip freezes in place and later resumes from that point.
    LaunchedEffect(animates) {
        if (!animates) return@LaunchedEffect

        while (true) {
            // The duration shrinks with the distance left so the speed stays the same after a
            // pause. For example, resuming at 0.25 gives 0.75 × 24000 = 18000 ms.
            val loopDuration = ((1f - loopProgress.value) * LOOP_MILLIS).toInt()
            loopProgress.animateTo(
                targetValue = 1f,
                animationSpec = tween(
                    durationMillis = loopDuration,
                    easing = LinearEasing,
                ),
            )
            // Progress 0 and progress 1 give the same translation because of the modulo below, so
            // this reset causes no visible jump.
            loopProgress.snapTo(0f)
        }
    }

    val cardWidth = songCardStyle.width + CARD_GAP
    // This is the width of one copy of the list after scaling. For example, 120dp cards, 5 songs
    // and a scale of 0.5 give (120 + 16) × 5 × 0.5 = 340dp.
    val loopDistance = cardWidth * songs.size.toFloat() * layout.cardScale

    Box(
        modifier = modifier
            .widthIn(max = layout.viewportWidth)
            .fillMaxWidth()
            .height(layout.viewportHeight)
            .clipToBounds()
            .clearAndSetSemantics { },
    ) {
        // Unbounded wrapping lets the row take its full width past the viewport, and clipToBounds
        // on the parent hides the overflow.
        Row(
            modifier = Modifier
                .wrapContentSize(
                    align = Alignment.TopStart,
                    unbounded = true,
                )
                .graphicsLayer {
                    // A top-left origin keeps the scaled row anchored at the start, so
                    // translationX alone sets the horizontal position.
                    transformOrigin = TransformOrigin(0f, 0f)
                    scaleX = layout.cardScale
                    scaleY = layout.cardScale

                    val loopDistancePx = loopDistance.toPx()
                    val startShiftPx = layout.startShift.toPx()
                    // The modulo keeps the shift between zero and one copy's width. As the first
                    // copy slides out, the second copy takes its exact place.
                    translationX = -((startShiftPx + (loopProgress.value * loopDistancePx)) % loopDistancePx)

                    val scaledCardHeight = songCardStyle.height * layout.cardScale
                    // This centers the scaled card height inside the viewport height.
                    translationY = ((layout.viewportHeight - scaledCardHeight).toPx() / 2f)
                },
            horizontalArrangement = Arrangement.spacedBy(CARD_GAP),
        ) {
            // Two copies are needed so that shifting by up to one copy's width never leaves empty
            // space on the right.
            repeat(2) {
                songs.forEach { song ->
                    DSSongCard(
                        title = song.title,
                        artist = song.artist,
                        levelIndicator = song.level.getUserLevel().toDSLevel(),
                        levelLabel = song.level.getShortTitle(sharedRes),
                        onClick = {},
                        onFavoriteClick = {},
                        style = songCardStyle,
                        isNew = song.isNew,
                    ) {
                        // The placeholder color shows while artwork loads and is the only fill in
                        // preview.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(artworkPlaceholderColor),
                        ) {
                            // Remote artwork is not loaded in preview mode.
                            if (!isPreview) {
                                AsyncImage(
                                    model = song.artworkUrl,
                                    contentDescription = null,
                                    modifier = Modifier.fillMaxSize(),
                                    contentScale = ContentScale.Crop,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
