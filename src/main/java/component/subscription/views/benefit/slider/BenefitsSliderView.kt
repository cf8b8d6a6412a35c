/*
 * Shows a horizontally paged benefits slider with a row of dot indicators and a continue button,
 * picking a portrait or landscape layout from the device orientation. Both layouts follow one
 * pattern: they write the page count into the view model, keep a remembered pager state, and
 * mirror the pager's current page into the view model through a snapshot flow. Tapping a dot or
 * the continue button moves the pager with an animated scroll, launched in a coroutine scope tied
 * to the composition. Page text and images come from the resource ids in the supplied page list.
 */
package component.subscription.views.benefit.slider

import android.content.res.Configuration
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Tab
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import component.subscription.R
import component.subscription.views.benefit.slider.model.BenefitsSliderPageList
import component.subscription.views.benefit.slider.model.BenefitsSliderViewModel
import component.subscription.views.benefit.slider.model.Config
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Entry point; the view model defaults to the one that viewModel() returns for the current owner,
 * so callers normally pass only the page list.
 */
@Composable
fun BenefitsSliderView(
    pageList: BenefitsSliderPageList,
    model: BenefitsSliderViewModel = viewModel()
) {
    // Read again on each recomposition, so a rotation that changes the configuration switches
    // layouts; each layout remembers its own pager state.
    if (isLandscape) {
        BenefitsSliderViewLandscape(pageList, model)
    } else {
        BenefitsSliderViewPortrait(pageList, model)
    }
}

@Composable
fun BenefitsSliderViewPortrait(
    pageList: BenefitsSliderPageList,
    viewModel: BenefitsSliderViewModel
) {
    // Assigned during composition, so it is written again on every recomposition rather than once.
    viewModel.numberOfPages = pageList.pages.size

    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on pagerState, so the collector starts once per remembered state; snapshotFlow emits
    // only when currentPage changes, which keeps viewModel.currentPage in step with swipes, dot
    // taps and button scrolls.
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.onEach { page ->
            viewModel.currentPage = page
        }
            .launchIn(coroutineScope)
    }
    Box(
        modifier = Modifier
            .padding(Config.pagePaddingPortrait(isTablet))
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart,
    ) {
        // The page index from the pager is used directly as an index into pageList.pages, so the
        // list needs an entry for every index the pager produces.
        HorizontalPager(
            count = 4,
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 120.dp),
            state = pagerState
        ) { page ->
            // Our page content
            BenefitsTabPortrait(
                title = stringResource(pageList.pages[page].titleId),
                subTitle = stringResource(pageList.pages[page].subtitleId),
                pictureId = pageList.pages[page].imageNamePortraitId,
            )
        }

        // Empty content replaces the default underline indicator and divider, so the dots drawn as
        // tab icons are the only visible sign of the selected page.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 65.dp)
                .width(130.dp),
            backgroundColor = Color.Transparent,
            indicator = { tabPositions: List<TabPosition> ->
                Box {}
            },
            divider = {

            }
        ) {
            // One tab per pager page; the tab for the current page draws the larger white dot.
            for (index in 0..3) {
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    icon = {
                        if (pagerState.currentPage == index) {
                            TabIndicatorSelected()
                        } else {
                            TabIndicator()
                        }
                    },
                )
            }
        }
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter),
        ) {
            // The scroll is launched and not awaited, so onContinueButtonClicked runs while the
            // pager still shows the old page.
            BenefitsSliderButtonView {
                coroutineScope.launch {
                    // Guards the last page: with four pages, a tap on index 2 scrolls to 3, but on
                    // index 3 the check 4 < 4 fails and the pager stays put, so only the view
                    // model callback runs.
                    if (pagerState.currentPage + 1 < pagerState.pageCount) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
                viewModel.onContinueButtonClicked()
            }
        }
    }
}

@Composable
fun BenefitsSliderViewLandscape(
    pageList: BenefitsSliderPageList,
    viewModel: BenefitsSliderViewModel
) {
    // Same setup as the portrait layout; only the padding, the image id and the button placement
    // differ.
    viewModel.numberOfPages = pageList.pages.size
    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    LaunchedEffect(pagerState) {
        snapshotFlow {
            pagerState.currentPage
        }.onEach { page ->
            viewModel.currentPage = page
        }
            .launchIn(coroutineScope)
    }
    Box(
        modifier = Modifier
            .padding(Config.pagePaddingLandscape(isTablet))
            .background(Color.Transparent),
        contentAlignment = Alignment.TopStart
    ) {
        // Unlike portrait, the pager fills the box with no bottom inset, so the dots and the
        // button sit over the lower part of the page.
        HorizontalPager(
            count = 4,
            modifier = Modifier
                .fillMaxSize(),
            state = pagerState
        ) { page ->
            BenefitsTabLandscape(
                title = stringResource(pageList.pages[page].titleId),
                subTitle = stringResource(pageList.pages[page].subtitleId),
                pictureId = pageList.pages[page].imageNameLandscapeId,
            )
        }

        TabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 0.dp)
                .width(130.dp),
            backgroundColor = Color.Transparent,
            indicator = {
                Box {}
            },
            divider = {

            }
        ) {
            for (index in 0..3) {
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(index)
                        }
                    },
                    icon = {
                        if (pagerState.currentPage == index) {
                            TabIndicatorSelected()
                        } else {
                            TabIndicator()
                        }
                    }
                )
            }
        }
        // Here the button sits in the bottom end corner instead of centered under the dots.
        Box(
            modifier = Modifier.align(Alignment.BottomEnd)
        ) {
            BenefitsSliderButtonView {
                coroutineScope.launch {
                    if (pagerState.currentPage + 1 < pagerState.pageCount) {
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
                viewModel.onContinueButtonClicked()
            }
        }
    }
}

/**
 * Unselected dot: an 8 dp light gray circle that fills its canvas.
 */
@Composable
fun TabIndicator() {
    Canvas(modifier = Modifier.size(8.dp)) {
        drawCircle(color = Color.LightGray)
    }
}

/**
 * Selected dot: a 12 dp white circle, larger than the unselected one so the current page stands
 * out.
 */
@Composable
fun TabIndicatorSelected() {
    Canvas(modifier = Modifier.size(12.dp)) {
        drawCircle(color = Color.White)
    }
}

/**
 * Composable getter, so reading it ties the caller to changes in the current configuration.
 */
val isLandscape: Boolean
    @Composable
    get() = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Read from a boolean resource, so the value follows the resource qualifiers of the current
 * configuration; it is passed to Config to choose the padding.
 */
val isTablet: Boolean
    @Composable
    get() = booleanResource(R.bool.isTablet)

/**
 * The previews build a view model and a default page list directly instead of going through
 * viewModel().
 */
@Preview
@Composable
private fun PortraitPreview() {
    BenefitsSliderViewPortrait(
        BenefitsSliderPageList(),
        BenefitsSliderViewModel()
    )
}

@Preview
@Composable
private fun LandscapePreview() {
    BenefitsSliderViewLandscape(
        BenefitsSliderPageList(),
        BenefitsSliderViewModel()
    )
}
