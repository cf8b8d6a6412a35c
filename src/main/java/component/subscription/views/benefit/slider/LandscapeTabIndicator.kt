/*
 * Picks the selected indicator for the tab whose index equals the pager's current page and the
 * plain one for every other tab.
 */
package component.subscription.views.benefit.slider

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@Composable
@ExperimentalPagerApi
internal fun LandscapeTabIndicator(pagerState: PagerState, index: Int) {
    if (pagerState.currentPage == index) {
        TabIndicatorSelected()
    } else {
        TabIndicator()
    }
}
