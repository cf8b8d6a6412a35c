/*
 * Draws a full-screen benefit slider from a BenefitSliderState and sends every user interaction
 * back through the dispatch callback as a BenefitSliderAction. A pager of slides, a page indicator
 * and a continue button are stacked in a column. Sizes, paddings and the button style all switch
 * on whether the device counts as expanded. The pager and the indicator both read
 * state.currentIndex, so the screen only moves forward when the state holder feeds back the index
 * it receives in PageChanged. The previews at the end build states for indices 0 to 3 in portrait
 * and landscape.
 */
package com.dralanex.home.view.benefitSlider

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dralanex.designsystem.components.DSButton
import com.dralanex.designsystem.components.DSPageIndicator
import com.dralanex.designsystem.components.DSPageIndicatorStyle
import com.dralanex.designsystem.components.DSPager
import com.dralanex.designsystem.components.button
import com.dralanex.designsystem.components.pageIndicator
import com.dralanex.designsystem.modifiers.dsAppSafeInsets
import com.dralanex.designsystem.modifiers.testIdContainer
import com.dralanex.designsystem.theme.LocalDSTheme
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderAction
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderState
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderTestIds
import com.dralanex.home.shared.feature.benefitSlider.BenefitSliderVariant
import com.dralanex.home.shared.feature.benefitSlider.updatedBenefitSlides
import com.dralanex.home.shared.ui.resource.StringKey
import com.dralanex.home.view.benefitSlider.components.UpdatedBenefitSlideContent
import com.dralanex.home.view.benefitSlider.components.UpdatedBenefitSliderPebble
import com.dralanex.home.view.benefitSlider.components.warmUpdatedBenefitSlideAnimations
import com.dralanex.home.view.service.HomePreview
import com.dralanex.home.view.service.compositionlocal.getSharedRes

@Composable
fun UpdatedBenefitSliderView(state: BenefitSliderState, dispatch: (BenefitSliderAction) -> Unit) {
    val theme = LocalDSTheme.current
    val sharedRes = getSharedRes()
    // The flag is false for the phone class and true for the large-tablet class. Every layout
    // choice below branches on it.
    val isExpanded = byBenefitSliderDeviceClass(phone = false, largeTablet = true)
    // Swallow system back presses while the slider is shown.
    BackHandler { }

    val context = LocalContext.current
    // With a Unit key the effect runs once when the view enters composition, not on every state
    // change, so the animation warm-up is not repeated as pages change.
    LaunchedEffect(Unit) { warmUpdatedBenefitSlideAnimations(context) }

    val safeInsets = dsAppSafeInsets().asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current
    // Wider side padding and bottom spacing on expanded screens. Both are used later only as
    // minimums against the system insets.
    val horizontalPadding = if (isExpanded) theme.spacing.s80 else theme.spacing.s16
    val bottomContentPadding = if (isExpanded) theme.spacing.s40 else theme.spacing.s24

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(theme.colors.backgroundPagePrimary)
            .testIdContainer(BenefitSliderTestIds.screen),
    ) {
        // It is declared before the Column, so inside the Box the pebble draws underneath the
        // pager and the button.
        if (isExpanded) UpdatedBenefitSliderPebble()

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The pager takes weight(1f), so it fills whatever height the indicator and the button
            // leave free. The number of off-screen pages it is asked to keep equals the page
            // count.
            DSPager(
                pageCount = state.pageCount,
                currentPage = state.currentIndex,
                onPageSettled = remember(dispatch) {
                    { index: Int -> dispatch(BenefitSliderAction.PageChanged(index)) }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                beyondViewportPageCount = state.pageCount,
                testId = BenefitSliderTestIds.pager,
            ) { index ->
                state.updatedSlides.getOrNull(index)?.let { slide ->
                    UpdatedBenefitSlideContent(
                        slide = slide,
                        isCurrent = index == state.currentIndex,
                        clipFiles = state.clipFiles,
                        onClipRequested = remember(dispatch) {
                            { url: String -> dispatch(BenefitSliderAction.ClipRequested(url)) }
                        },
                    )
                }
            }

            // The indicator is driven by the same currentIndex as the pager, so the two stay in
            // step only as far as the state is kept up to date.
            DSPageIndicator(
                pageCount = state.pageCount,
                currentPage = state.currentIndex,
                style = updatedPageIndicatorStyle(isTablet = isExpanded),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                testId = BenefitSliderTestIds.pageIndicator,
            )

            // Each side uses the larger of the design spacing and the system inset, never their
            // sum. For example, a 48dp landscape cutout on the start side beats a smaller spacing
            // value, while on a side with a 0dp inset the spacing applies.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = maxOf(horizontalPadding, safeInsets.calculateStartPadding(layoutDirection)),
                        top = theme.spacing.s16,
                        end = maxOf(horizontalPadding, safeInsets.calculateEndPadding(layoutDirection)),
                        bottom = maxOf(bottomContentPadding, safeInsets.calculateBottomPadding()),
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.End,
            ) {
                DSButton(
                    text = sharedRes.localize(StringKey.ContinueButton),
                    onClick = remember(dispatch) { { dispatch(BenefitSliderAction.ContinueTapped); Unit } },
                    style = if (isExpanded) theme.button.primaryLarge else theme.button.primaryMedium,
                    trailingIcon = if (isExpanded) {
                        {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                                contentDescription = null,
                            )
                        }
                    } else {
                        null
                    },
                    modifier = if (isExpanded) Modifier else Modifier.fillMaxWidth(),
                    testId = BenefitSliderTestIds.buttonContinue,
                )
            }
        }
    }
}

/**
 * Builds a state for the previews with the Updated variant, the given index and the updated slide
 * list. All other state fields keep their defaults.
 */
internal fun updatedPreviewState(index: Int) = BenefitSliderState(
    variant = BenefitSliderVariant.Updated,
    currentIndex = index,
    updatedSlides = updatedBenefitSlides(),
)

/**
 * Starts from the theme's medium indicator style and changes only the dot size (20dp on tablet,
 * 15dp otherwise) and the inactive dot alpha (0.7 on tablet, 0.73 otherwise).
 */
@Composable
private fun updatedPageIndicatorStyle(isTablet: Boolean): DSPageIndicatorStyle =
    LocalDSTheme.current.pageIndicator.medium.let { medium ->
        medium.copy(
            dotSize = if (isTablet) 20.dp else 15.dp,
            inactiveColor = medium.inactiveColor.copy(alpha = if (isTablet) 0.7f else 0.73f),
        )
    }

/**
 * The portrait previews show slides 0 to 3 with a no-op dispatch, so the continue button and page
 * swipes do nothing in the preview.
 */
@Preview(showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide1PortraitPreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 0),
            dispatch = {},
        )
    }

@Preview(showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide2PortraitPreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 1),
            dispatch = {},
        )
    }

@Preview(showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide3PortraitPreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 2),
            dispatch = {},
        )
    }

@Preview(showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide4PortraitPreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 3),
            dispatch = {},
        )
    }

/**
 * The landscape previews use the same phone-sized spec rotated, which exercises the
 * inset-versus-padding choice on the start and end sides.
 */
@Preview(device = "spec:width=411dp,height=891dp,dpi=480,isRound=false,chinSize=0dp,orientation=landscape", showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide1LandscapePreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 0),
            dispatch = {},
        )
    }

@Preview(device = "spec:width=411dp,height=891dp,dpi=480,isRound=false,chinSize=0dp,orientation=landscape", showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide2LandscapePreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 1),
            dispatch = {},
        )
    }

@Preview(device = "spec:width=411dp,height=891dp,dpi=480,isRound=false,chinSize=0dp,orientation=landscape", showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide3LandscapePreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 2),
            dispatch = {},
        )
    }

@Preview(device = "spec:width=411dp,height=891dp,dpi=480,isRound=false,chinSize=0dp,orientation=landscape", showBackground = true)
@Composable
fun UpdatedBenefitSliderSlide4LandscapePreview() =
    HomePreview {
        UpdatedBenefitSliderView(
            state = updatedPreviewState(index = 3),
            dispatch = {},
        )
    }
