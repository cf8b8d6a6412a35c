/*
 * Renders one questionnaire slide as a header, a scrolling body and a footer, and cross-fades to
 * the next slide whenever the given slide's id changes. QuestionnaireScreen owns the animation. It
 * wraps the slide and its back flag into the AnimatedContent target, animates the progress value,
 * and hands each composed copy to SlideScaffold. During a fade the outgoing and incoming copies
 * are composed together, and heldWhileCurrent freezes the selection and advance flag on the
 * outgoing copy. User actions leave only through onBackClick and onInteraction, and the screen
 * keeps no answers of its own.
 */
package com.dralanex.home.view.questionnaire

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.dralanex.home.shared.features.questionnaire.model.OptionContent
import com.dralanex.home.shared.features.questionnaire.model.Option
import com.dralanex.home.shared.features.questionnaire.model.Blocks
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.preview.PhonePortraitPreview
import com.dralanex.home.preview.TabletLandscapePreview
import com.dralanex.home.shared.features.questionnaire.model.Block
import com.dralanex.home.shared.features.questionnaire.model.BlockInteraction
import com.dralanex.home.shared.features.questionnaire.model.Slide
import com.dralanex.home.view.questionnaire.components.QuestionnaireBody
import com.dralanex.home.view.questionnaire.components.QuestionnaireFooter
import com.dralanex.home.view.questionnaire.components.QuestionnaireHeader
import com.dralanex.home.view.service.SmpHomePreview

/**
 * The progress bar takes this long to glide to a new value, for example from 1/7 to 2/7 (about
 * 0.143 to 0.286).
 */
private const val PROGRESS_ANIMATION_MS = 300
/**
 * Fade-in and fade-out share this duration and start together, so the two slides overlap for the
 * full 300 ms.
 */
private const val FADE_TRANSITION_MS = 300
/**
 * With these control points the fade starts slowly and speeds up toward its end.
 */
private val FadeEasing = CubicBezierEasing(0.42f, 0f, 1f, 1f)

@Composable
fun QuestionnaireScreen(
    slide: Slide,
    selectedValues: Set<String>,
    progress: Float,
    canGoBack: Boolean,
    canAdvance: Boolean,
    onBackClick: () -> Unit,
    onInteraction: (BlockInteraction) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = LocalDSTheme.current.colors

    // System back runs onBackClick while going back is allowed.
    BackHandler(enabled = canGoBack, onBack = onBackClick)

    // On first composition the value equals progress with no animation; later changes animate from
    // the value currently shown, so a change mid-animation continues smoothly.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(durationMillis = PROGRESS_ANIMATION_MS),
        label = "questionnaire-progress"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(colors.backgroundPagePrimary)
    ) {
        // The back flag is captured in the target next to the slide so each copy keeps its own
        // back-button visibility; contentKey starts a fade only on an id change, so a new Slide
        // object with the same id recomposes in place.
        AnimatedContent(
            targetState = SlideTransition(slide, canGoBack),
            // Opacity cross-fade between slides.
            transitionSpec = {
                ContentTransform(
                    fadeIn(tween(FADE_TRANSITION_MS, easing = FadeEasing)),
                    fadeOut(tween(FADE_TRANSITION_MS, easing = FadeEasing))
                )
            },
            contentKey = { it.slide.id },
            label = "questionnaire-slide"
        ) { transition ->
            val isCurrent = transition.slide.id == slide.id
            // isCurrent is false only for the outgoing copy; progress is not held, so both copies
            // show the same animating bar.
            SlideScaffold(
                slide = transition.slide,
                selectedValues = heldWhileCurrent(isCurrent, selectedValues),
                progress = animatedProgress,
                canGoBack = transition.canGoBack,
                canAdvance = heldWhileCurrent(isCurrent, canAdvance),
                onBackClick = onBackClick,
                onInteraction = onInteraction
            )
        }
    }
}

/**
 * Keeps a value stable while its slide is animating out: the outgoing copy of the composable
 * is composed against the new state (its slide id no longer matches), so without the hold it
 * would visibly flip to the next slide's selection/CTA state during the cross-fade.
 * On the incoming (current) copy it always shows the latest value.
 */
@Composable
private fun <T> heldWhileCurrent(isCurrent: Boolean, value: T): T {
    // The remembered state belongs to one animated copy, so a fresh copy starts from the value at
    // its first composition.
    val held = remember { mutableStateOf(value) }
    // The check uses equals, so an equal but newly built Set writes no state.
    if (isCurrent && held.value != value) held.value = value
    return held.value
}

/**
 * Stacks header, body and footer top to bottom; the default scrollState is remembered per
 * composition, so each new slide inside AnimatedContent starts scrolled to the top.
 */
@Composable
fun SlideScaffold(
    slide: Slide,
    selectedValues: Set<String>,
    progress: Float,
    canGoBack: Boolean,
    canAdvance: Boolean,
    onBackClick: () -> Unit,
    onInteraction: (BlockInteraction) -> Unit,
    scrollState: ScrollState = rememberScrollState()
) {
    // Only changes of the scroll-forward flag are observed, not every scroll offset change.
    val canScrollForward by remember(scrollState) {
        // Keyed on scrollState, so passing a different state creates a fresh derived value instead
        // of watching the old one.
        derivedStateOf { scrollState.canScrollForward }
    }
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // The header gets its background only while the body still has content below the visible
        // area.
        QuestionnaireHeader(
            header = slide.header,
            showBackButton = canGoBack,
            showProgress = slide.isProgressStep,
            progress = progress,
            onBackClick = onBackClick,
            hasBackground = canScrollForward
        )
        // weight(1f) gives the body all the height left between header and footer, so long content
        // scrolls instead of pushing the footer off screen.
        QuestionnaireBody(
            slide = slide,
            selectedValues = selectedValues,
            onInteraction = onInteraction,
            scrollState = scrollState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        )
        // Navigation-bar insets keep the footer above the system navigation bar; its background
        // follows the same scroll flag as the header.
        QuestionnaireFooter(
            footer = slide.footer,
            canAdvance = canAdvance,
            onInteraction = onInteraction,
            hasBackground = canScrollForward,
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars)
        )
    }
}

@PhonePortraitPreview
@TabletLandscapePreview
@Composable
private fun QuestionnaireScreenPreview() {
    SmpHomePreview {
        // Each option uses its label as both id and value; the preview shows nothing selected,
        // canAdvance false and progress at 2/7 with the back button visible.
        QuestionnaireScreen(
            slide = Slide(
                id = "age",
                answerKey = "age",
                header = Blocks(listOf(Block.Headline("What's your age?"))),
                body = Blocks(
                    listOf(
                        Block.SingleChoice(
                            options = listOf("Under 18 years", "18-30 years", "30-50 years", "50+ years").map { label ->
                                Option(id = label, value = label, content = OptionContent(label = label))
                            },
                        ),
                    ),
                ),
                footer = Blocks(listOf(Block.Cta(id = "continue", label = "Continue"))),
            ),
            selectedValues = emptySet(),
            progress = 2f / 7f,
            canGoBack = true,
            canAdvance = false,
            onBackClick = {},
            onInteraction = {}
        )
    }
}
