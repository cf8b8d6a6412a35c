/*
 * Shows the benefit slider screen and drives it from a view model's state flow. The container
 * collects the state, tells the view model once that the screen appeared, and picks a layout from
 * `state.variant`; each layout receives the same state and the view model's `dispatch`. The
 * classic view stacks a pebble background, a pager and bottom controls. In portrait the page
 * indicator sits above a full-width continue button; in landscape the indicator is centred and the
 * button sits at the end. User input leaves the view only as dispatched `PageChanged` and
 * `ContinueTapped` actions, and the previews render the classic view at fixed slide indexes with a
 * no-op dispatch.
 */
package com.dralanex.home.view.benefitSlider

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSPageIndicator
import com.dralanex.designsystem.components.DSPager
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.pageIndicator
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.designsystem.theme.byOrientation
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderAction
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderState
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTestIds
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderVariant
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderViewModel
import com.dralanex.home.shared.feature.benefitSlider.benefitSlides
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.benefitSlider.components.BenefitSlideContent
import com.dralanex.home.view.benefitSlider.components.BenefitSliderPebbleBackground
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.sharedRes

@Composable
fun BenefitSliderScreenContainer(viewModel: BenefitSliderViewModel) {
    // `collectAsState` recomposes this container on every new state, and the delegated `state`
    // always reads the latest value.
    val state by viewModel.state.collectAsState()

    // The `Unit` key never changes, so `onViewAppeared` runs once each time the container enters
    // composition, not on recompositions; leaving and re-entering composition runs it again.
    LaunchedEffect(Unit) {
        viewModel.onViewAppeared()
    }

    // The two branches differ only in the composable they call, since both pass the same state and
    // dispatch.
    when (state.variant) {
        BenefitSliderVariant.Classic -> BenefitSliderView(
            state = state,
            dispatch = viewModel::dispatch,
        )
        BenefitSliderVariant.Updated -> UpdatedBenefitSliderView(
            state = state,
            dispatch = viewModel::dispatch,
        )
    }
}

@Composable
fun BenefitSliderView(state: BenefitSliderState, dispatch: (BenefitSliderAction) -> Unit) {
    val theme = LocalDSTheme.current
    val res = sharedRes
    // Chooses between the stacked bottom layout and the side-by-side bottom layout further down.
    val isPortrait = byOrientation(portrait = true, landscape = false)

    // Swallow system back presses while the slider is shown
    BackHandler {}

    val windowInsets = dsAppSafeInsets().asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current

    val horizontalPadding = byBenefitSliderDeviceClass(
        phone = byOrientation(portrait = theme.spacing.s24, landscape = theme.spacing.s40),
        tablet = theme.spacing.s40,
    )
    val topPadding = byBenefitSliderDeviceClass(
        phone = byOrientation(portrait = theme.spacing.s48, landscape = theme.spacing.s24),
        tablet = theme.spacing.s32,
        largeTablet = theme.spacing.s48,
    )
    val bottomPadding = byBenefitSliderDeviceClass(
        phone = byOrientation(portrait = theme.spacing.s24, landscape = theme.spacing.s16),
        tablet = theme.spacing.s32,
        largeTablet = theme.spacing.s48,
    )
    // Each side takes the larger of the design spacing and the safe-area inset, so content keeps
    // its margin and never goes under system bars or cutouts. For example, a landscape cutout
    // inset wider than `horizontalPadding` wins on that side. Start and end are resolved with the
    // current layout direction, so they swap sides in right-to-left layouts.
    val startPadding = maxOf(horizontalPadding, windowInsets.calculateStartPadding(layoutDirection))
    val endPadding = maxOf(horizontalPadding, windowInsets.calculateEndPadding(layoutDirection))
    val paddingValues = PaddingValues(
        start = startPadding,
        top = maxOf(topPadding, windowInsets.calculateTopPadding()),
        end = endPadding,
        bottom = maxOf(bottomPadding, windowInsets.calculateBottomPadding()),
    )
    // Only the landscape layout applies this width; the portrait button fills the width instead.
    val buttonWidth = byBenefitSliderDeviceClass(
        phone = 170.dp,
        tablet = 245.dp,
        largeTablet = 303.dp,
    )

    // These are built once as lambdas so both orientation branches share the same indicator and
    // button setup.
    val pageIndicator = @Composable {
        DSPageIndicator(
            pageCount = state.pageCount,
            currentPage = state.currentIndex,
            style = byBenefitSliderDeviceClass(
                phone = theme.pageIndicator.medium,
                tablet = theme.pageIndicator.large,
            ),
            testId = BenefitSliderTestIds.pageIndicator,
        )
    }

    // The caller passes the modifier so each layout can size and place the button itself, for
    // example full width or end-aligned with a fixed width.
    val continueButton = @Composable { modifier: Modifier ->
        DSButton(
            text = res.localize(StringKey.ContinueButton),
            onClick = { dispatch(BenefitSliderAction.ContinueTapped) },
            modifier = modifier,
            style = theme.button.secondaryMedium,
            testId = BenefitSliderTestIds.buttonContinue,
        )
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary)
            .testIdContainer(BenefitSliderTestIds.screen),
    ) {
        // This is drawn first in the Box, so it stays behind the column. It receives the current
        // slide index.
        BenefitSliderPebbleBackground(slideIndex = state.currentIndex)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
        ) {
            // `weight(1f)` gives the pager all the height left after the bottom controls.
            // `currentPage` comes from state, and settled swipes are sent back as `PageChanged`,
            // so the page index lives in the view model.
            DSPager(
                pageCount = state.pageCount,
                currentPage = state.currentIndex,
                onPageSettled = { dispatch(BenefitSliderAction.PageChanged(it)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                testId = BenefitSliderTestIds.pager,
            ) { page ->
                state.slides.getOrNull(page)?.let { slide ->
                    BenefitSlideContent(slide = slide)
                }
            }

            if (isPortrait) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(theme.spacing.s24),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    pageIndicator()
                    continueButton(
                        Modifier
                            .fillMaxWidth(),
                    )
                }
            } else {
                // The indicator row spans the full width and is centred, and the button is placed
                // over it at the end. This keeps the indicator centred on the screen whatever the
                // button width is.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                    ) {
                        pageIndicator()
                    }

                    continueButton(
                        Modifier
                            .align(Alignment.CenterEnd)
                            .width(buttonWidth),
                    )
                }
            }
        }
    }
}

/**
 * Builds the classic-variant state the previews use. `index` is the slide shown, and out-of-range
 * values fall back to a blank pager page.
 */
private fun previewState(index: Int): BenefitSliderState =
    BenefitSliderState(
        variant = BenefitSliderVariant.Classic,
        slides = benefitSlides(
            locale = "en",
            assetsBaseUrl = "https://assets.example/benefits-slider",
        ),
        currentIndex = index,
    )

@Preview
@Composable
fun BenefitSliderSlide1PortraitPreview() {
    // `dispatch` is a no-op here, so swipes and taps in the preview change nothing.
    HomePreview {
        BenefitSliderView(
            state = previewState(0),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide2PortraitPreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(1),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide3PortraitPreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(2),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide4PortraitPreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(3),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide1LandscapePreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(0),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide2LandscapePreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(1),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide3LandscapePreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(2),
            dispatch = {},
        )
    }
}

@Preview
@Composable
fun BenefitSliderSlide4LandscapePreview() {
    HomePreview {
        BenefitSliderView(
            state = previewState(3),
            dispatch = {},
        )
    }
}
