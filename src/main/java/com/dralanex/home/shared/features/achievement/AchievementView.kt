/*
 * Renders the achievement popup as a full-screen page: for the Ready state it shows the slide at
 * the current index, a continue button that dispatches ContinuePressed, a row of page dots when
 * there are several slides, and a confetti overlay. AchievementView owns the confetti,
 * AchievementContent owns the slide-in animation, and AchievementSlide with AchievementBadge draw
 * one slide's illustration, title and description. A change of state.index is the single trigger
 * that restarts both the slide animation and the confetti timer, so moving to the next slide
 * replays the whole reveal.
 */
package com.dralanex.home.shared.features.achievement

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSConfettiOverlay
import com.dralanex.designsystem.components.DSConfettiPreset
import com.dralanex.designsystem.icons.DSIcon
import com.dralanex.designsystem.components.DSText
import com.dralanex.designsystem.icons.DSIcons
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.modifiers.testIdControl
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.resources.HomeRes
import com.dralanex.home.shared.resources.illustration_cmp_streak_first_day_smp
import com.dralanex.home.shared.ui.image.RemoteSvgImage
import kotlinx.coroutines.delay
import kotlin.math.max
import org.jetbrains.compose.resources.painterResource

/**
 * Horizontal offset the slide content starts from before easing back to zero, giving a slide-in
 * from the right while it fades in.
 */
private val SLIDE_DISTANCE = 48.dp
private const val SLIDE_MILLIS = 300
/**
 * Counted from the same index change that starts the 300 ms slide, so confetti appears about 100
 * ms after the slide has settled.
 */
private const val CONFETTI_DELAY_MILLIS = 400L

@Composable
internal fun AchievementView(
    state: AchievementPopupViewState,
    dispatch: (AchievementPopupViewAction) -> Unit,
    style: AchievementViewStyle = rememberAchievementViewStyle(),
) {
    val theme = LocalDSTheme.current

    // The feedback background is drawn in every state; content is added only for Ready.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPageFeedback)
            .testIdContainer(AchievementTestIds.screen),
        contentAlignment = Alignment.Center,
    ) {
        when (state) {
            is AchievementPopupViewState.Ready -> {
                // getOrNull turns an out-of-range index into a null slide, which leaves the
                // content area empty while the button and dots still render.
                AchievementContent(
                    ready = state,
                    slide = state.slides.getOrNull(state.index),
                    onContinue = { dispatch(AchievementPopupViewAction.ContinuePressed) },
                    style = style,
                )
                var showConfetti by remember { mutableStateOf(false) }
                // Each index change first hides the overlay, then shows it after the delay; if the
                // index changes again during the delay, the effect is cancelled and the timer
                // starts over.
                LaunchedEffect(state.index) {
                    showConfetti = false
                    delay(CONFETTI_DELAY_MILLIS)
                    showConfetti = true
                }
                if (showConfetti) {
                    // Keying on the index gives each slide its own overlay identity, so no
                    // remembered overlay state carries over from the previous slide.
                    key(state.index) {
                        DSConfettiOverlay(
                            modifier = Modifier.fillMaxSize(),
                            preset = DSConfettiPreset.Rain,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AchievementContent(
    ready: AchievementPopupViewState.Ready,
    slide: AchievementPopupViewState.Slide?,
    onContinue: () -> Unit,
    style: AchievementViewStyle,
) {
    val theme = LocalDSTheme.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val safeInsets = dsAppSafeInsets()

    // Uses the larger inset on each axis for both sides so content stays centred, e.g. left 0 px
    // and right 88 px give 88 px of padding on both sides.
    val insetValues = with(density) {
        PaddingValues(
            horizontal = max(
                safeInsets.getLeft(this, layoutDirection),
                safeInsets.getRight(this, layoutDirection),
            ).toDp(),
            vertical = max(
                safeInsets.getTop(this),
                safeInsets.getBottom(this),
            ).toDp(),
        )
    }

    val slideDistancePx = with(density) { SLIDE_DISTANCE.toPx() }
    // Starts at 1 only for the first frame; the effect below snaps it to 0 at once, so the first
    // slide also animates in.
    val progress = remember { Animatable(1f) }

    // Snaps to 0 and tweens to 1 over SLIDE_MILLIS on every index change; a new change cancels a
    // running tween and restarts from 0.
    LaunchedEffect(ready.index) {
        progress.snapTo(0f)
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = SLIDE_MILLIS),
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(insetValues),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = style.horizontalPadding,
                    vertical = style.topPadding,
                )
                .graphicsLayer {
                    // Reading progress inside the graphicsLayer block updates only the layer each
                    // frame instead of recomposing the slide. At progress 0.5 the alpha is 0.5 and
                    // the offset is half of SLIDE_DISTANCE, so 24 dp in pixels.
                    alpha = progress.value
                    translationX = (1f - progress.value) * slideDistancePx
                },
            contentAlignment = Alignment.Center,
        ) {
            if (slide != null) {
                AchievementSlide(
                    slide = slide,
                    style = style,
                )
            }
        }

        // Pinned bottom-end outside the animated box, so the button stays still while slides
        // change.
        DSButton(
            text = ready.continueLabel,
            onClick = onContinue,
            style = style.ctaButton,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(
                    end = style.horizontalPadding,
                    bottom = style.bottomPadding,
                ),
            trailingIcon = {
                DSIcon(
                    icon = DSIcons.ArrowRight,
                    contentDescription = null,
                )
            },
            testId = AchievementTestIds.buttonContinue,
        )

        // Dots share the button's bottom padding so both sit on the same baseline area; they are
        // omitted when hasMultiple is false.
        if (ready.hasMultiple) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = style.bottomPadding)
                    .testIdContainer(AchievementTestIds.pageIndicator),
                horizontalArrangement = Arrangement.spacedBy(theme.spacing.s8),
                verticalAlignment = Alignment.Top,
            ) {
                // One dot per slide; the dot whose position equals the current index gets the
                // primary colour. An out-of-range index highlights no dot.
                repeat(ready.slides.size) { slideIndex ->
                    Box(
                        modifier = Modifier
                            .size(theme.spacing.s8)
                            .clip(CircleShape)
                            .background(
                                if (slideIndex == ready.index) {
                                    theme.colors.textPrimary
                                } else {
                                    theme.colors.textTertiary
                                },
                            ),
                    )
                }
            }
        }
    }
}

@Composable
private fun AchievementSlide(
    slide: AchievementPopupViewState.Slide,
    style: AchievementViewStyle,
) {
    val theme = LocalDSTheme.current

    Row(
        horizontalArrangement = Arrangement.spacedBy(style.illustrationContentGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AchievementBadge(
            badgeUrl = slide.badgeUrl,
            style = style,
        )
        // IntrinsicSize.Max sizes the column to its widest text's unwrapped width, within the
        // available space, so the title and description share one column width.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(style.titleBodyGap),
            horizontalAlignment = Alignment.Start,
        ) {
            DSText(
                text = slide.title,
                color = theme.colors.textPrimary,
                style = style.titleStyle,
                testId = AchievementTestIds.title,
            )
            DSText(
                text = slide.description,
                color = theme.colors.textSecondary,
                style = style.bodyStyle,
                testId = AchievementTestIds.body,
            )
        }
    }
}

@Composable
private fun AchievementBadge(
    badgeUrl: String?,
    style: AchievementViewStyle,
) {
    // The url may be null; the placeholder slot receives a bundled illustration with the same size
    // and scale as the remote badge, so swapping between them keeps the layout the same.
    RemoteSvgImage(
        url = badgeUrl,
        modifier = Modifier
            .size(style.illustrationSize)
            .testIdControl(AchievementTestIds.badge),
        contentScale = ContentScale.Fit,
        placeholder = {
            Image(
                painter = painterResource(HomeRes.drawable.illustration_cmp_streak_first_day_smp),
                contentDescription = null,
                modifier = Modifier.size(style.illustrationSize),
                contentScale = ContentScale.Fit,
            )
        },
    )
}
